/*
 * Builds two tables at class load, each mapping an enum constant's ordinal to a fixed case number,
 * so switches stay correct if the constants are reordered. Constants with the same name get the
 * same number in both tables, from COUNTRY as 1 through CATEGORY as 11.
 */
package search.engine;

import com.mapbox.search.internal.bindgen.QueryType;

/** Ordinal lookup tables for switches over {@link PlaceType} and {@link QueryType}. */
public final class QueryTypeMapping {
    public static final int[] $SwitchMap$search$engine$PlaceType;
    public static final int[] $SwitchMap$com$mapbox$search$internal$bindgen$QueryType;

    static {
        // The array is sized from values(), so every PlaceType ordinal has a slot, and any
        // constant not assigned below keeps 0, which matches no case.
        int[] placeTypeOrdinals = new int[PlaceType.values().length];
        placeTypeOrdinals[PlaceType.COUNTRY.ordinal()] = 1;
        placeTypeOrdinals[PlaceType.REGION.ordinal()] = 2;
        placeTypeOrdinals[PlaceType.POSTCODE.ordinal()] = 3;
        placeTypeOrdinals[PlaceType.DISTRICT.ordinal()] = 4;
        placeTypeOrdinals[PlaceType.PLACE.ordinal()] = 5;
        placeTypeOrdinals[PlaceType.LOCALITY.ordinal()] = 6;
        placeTypeOrdinals[PlaceType.NEIGHBORHOOD.ordinal()] = 7;
        placeTypeOrdinals[PlaceType.STREET.ordinal()] = 8;
        placeTypeOrdinals[PlaceType.ADDRESS.ordinal()] = 9;
        placeTypeOrdinals[PlaceType.POI.ordinal()] = 10;
        placeTypeOrdinals[PlaceType.CATEGORY.ordinal()] = 11;
        $SwitchMap$search$engine$PlaceType = placeTypeOrdinals;
        int[] queryTypeOrdinals = new int[QueryType.values().length];
        queryTypeOrdinals[QueryType.COUNTRY.ordinal()] = 1;
        queryTypeOrdinals[QueryType.REGION.ordinal()] = 2;
        queryTypeOrdinals[QueryType.POSTCODE.ordinal()] = 3;
        queryTypeOrdinals[QueryType.DISTRICT.ordinal()] = 4;
        queryTypeOrdinals[QueryType.PLACE.ordinal()] = 5;
        queryTypeOrdinals[QueryType.LOCALITY.ordinal()] = 6;
        queryTypeOrdinals[QueryType.NEIGHBORHOOD.ordinal()] = 7;
        queryTypeOrdinals[QueryType.STREET.ordinal()] = 8;
        queryTypeOrdinals[QueryType.ADDRESS.ordinal()] = 9;
        queryTypeOrdinals[QueryType.POI.ordinal()] = 10;
        queryTypeOrdinals[QueryType.CATEGORY.ordinal()] = 11;
        // BRAND appears only in the QueryType table, so its number 12 never occurs in the
        // PlaceType table.
        queryTypeOrdinals[QueryType.BRAND.ordinal()] = 12;
        $SwitchMap$com$mapbox$search$internal$bindgen$QueryType = queryTypeOrdinals;
    }
}
