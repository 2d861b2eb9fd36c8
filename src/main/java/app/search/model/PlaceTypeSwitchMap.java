/*
 * Holds two lookup tables that turn PlaceType and PlaceCategory ordinals into case numbers from 1
 * to 11. Both tables use the same numbering, so constants with the same name in the two enums
 * share a case number. Both arrays are filled once in the static initializer. Unlisted constants
 * stay 0.
 */
package app.search.model;

import places.PlaceCategory;

public final class PlaceTypeSwitchMap {
    public static final int[] $SwitchMap$app$search$model$PlaceType;
    public static final int[] $SwitchMap$places$PlaceCategory;

    static {
        int[] placeTypes = new int[PlaceType.values().length];
        placeTypes[PlaceType.COUNTRY.ordinal()] = 1;
        placeTypes[PlaceType.REGION.ordinal()] = 2;
        placeTypes[PlaceType.POSTCODE.ordinal()] = 3;
        placeTypes[PlaceType.BLOCK.ordinal()] = 4;
        // Numbers follow the order listed here, not declaration order: DISTRICT has ordinal 4 in
        // PlaceType but maps to 6, while PLACE, ordinal 5, maps to 5.
        placeTypes[PlaceType.PLACE.ordinal()] = 5;
        placeTypes[PlaceType.DISTRICT.ordinal()] = 6;
        placeTypes[PlaceType.LOCALITY.ordinal()] = 7;
        placeTypes[PlaceType.NEIGHBORHOOD.ordinal()] = 8;
        placeTypes[PlaceType.STREET.ordinal()] = 9;
        placeTypes[PlaceType.ADDRESS.ordinal()] = 10;
        placeTypes[PlaceType.POI.ordinal()] = 11;
        $SwitchMap$app$search$model$PlaceType = placeTypes;
        // Sized to PlaceCategory's own value count; any category beyond these eleven names reads
        // 0.
        int[] categories = new int[PlaceCategory.values().length];
        categories[PlaceCategory.COUNTRY.ordinal()] = 1;
        categories[PlaceCategory.REGION.ordinal()] = 2;
        categories[PlaceCategory.POSTCODE.ordinal()] = 3;
        categories[PlaceCategory.BLOCK.ordinal()] = 4;
        categories[PlaceCategory.PLACE.ordinal()] = 5;
        categories[PlaceCategory.DISTRICT.ordinal()] = 6;
        categories[PlaceCategory.LOCALITY.ordinal()] = 7;
        categories[PlaceCategory.NEIGHBORHOOD.ordinal()] = 8;
        categories[PlaceCategory.STREET.ordinal()] = 9;
        categories[PlaceCategory.ADDRESS.ordinal()] = 10;
        categories[PlaceCategory.POI.ordinal()] = 11;
        $SwitchMap$places$PlaceCategory = categories;
    }
}
