/*
 * Five tracking states; declaration order fixes each constant's ordinal.
 */
package navigation.tracking;

public enum TrackingState {
  INITIALIZED,
  TRACKING,
  COMPLETE,
  OFF_ROUTE,
  UNCERTAIN;
}
