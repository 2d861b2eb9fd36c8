package search.engine;

/** Defines API types */
public enum SearchApi {
  /**
   * EngineTypeMapping maps GEOCODING to 1 and SBS to 2.
   */
  GEOCODING,
  SBS,
}
