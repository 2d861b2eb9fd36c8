/*
 * Enumerates eleven place kinds, COUNTRY through POI, in declared order.
 */
package app.search.model;

public enum PlaceType {

    COUNTRY,

    REGION,

    POSTCODE,

    BLOCK,

    DISTRICT,

    PLACE,

    LOCALITY,

    NEIGHBORHOOD,

    STREET,

    ADDRESS,

    POI
}
