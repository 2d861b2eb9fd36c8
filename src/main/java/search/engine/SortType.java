package search.engine;

/** Defines sort type */
public enum SortType {
  /** Sort by distance */
  DISTANCE,
  /** Sort by score */
  SCORE,
}
