package search.engine;

/** Defines place type filter */
public enum PlaceType {
  /** COUNTRY Place type value definition */
  COUNTRY,
  /** REGION Place type value definition */
  REGION,
  /** POSTCODE Place type value definition */
  POSTCODE,
  /** DISTRICT Place type value definition */
  DISTRICT,
  /** PLACE Place type value definition */
  PLACE,
  /** LOCALITY Place type value definition */
  LOCALITY,
  /** NEIGHBORHOOD Place type value definition */
  NEIGHBORHOOD,
  /** STREET Place type value definition */
  STREET,
  /** ADDRESS Place type value definition */
  ADDRESS,
  /** POI Place type value definition */
  POI,
  /** CATEGORY Place type value definition */
  CATEGORY,
}
