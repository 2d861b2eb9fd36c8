/*
 * Immutable latitude and longitude pair whose equality and hashing compare both doubles by exact
 * value, so it can serve as a map key or set element.
 */
package location;

public final class Coordinate {

  public final double latitude;
  public final double longitude;

  public Coordinate(
      final double latitude,
      final double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Coordinate)) return false;

    Coordinate other = (Coordinate) o;

    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
    // Double.hashCode below so that equal coordinates always hash alike.
    if (Double.compare(latitude, other.latitude) != 0) return false;
    return Double.compare(longitude, other.longitude) == 0;
  }

  @Override
  public int hashCode() {
    int result = Double.hashCode(latitude);
    result = 31 * result + Double.hashCode(longitude);
    return result;
  }

  @Override
  public String toString() {
    return "LocationDomain(latitude=" + latitude + ", longitude=" + longitude + ')';
  }
}
