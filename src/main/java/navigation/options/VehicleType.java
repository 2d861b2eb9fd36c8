package navigation.options;

/**
 * Vehicle type.
 */
public enum VehicleType {
  /**
   * Constants carry no data; code using ordinal() sees HANDHELD as 0.
   */
  HANDHELD,
  AUTOMOBILE,
}
