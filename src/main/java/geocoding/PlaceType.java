/*
 * Kinds of place a geocoding result can denote, from country to point of interest.
 */
package geocoding;

public enum PlaceType {
  COUNTRY, REGION, POSTCODE, BLOCK, DISTRICT, PLACE, LOCALITY, NEIGHBORHOOD, STREET, ADDRESS, POI
}
