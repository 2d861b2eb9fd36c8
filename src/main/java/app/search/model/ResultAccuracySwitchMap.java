/*
 * Maps ResultAccuracy ordinals to case numbers 1 through 7, filled once at class load. Constants
 * not listed stay 0.
 */
package app.search.model;

import com.mapbox.search.internal.bindgen.ResultAccuracy;

public final class ResultAccuracySwitchMap {
    public static final int[] $SwitchMap$com$mapbox$search$internal$bindgen$ResultAccuracy;

    static {
        int[] map = new int[ResultAccuracy.values().length];
        // Keyed by constant, so POINT always maps to 1 regardless of its ordinal.
        map[ResultAccuracy.POINT.ordinal()] = 1;
        map[ResultAccuracy.ROOFTOP.ordinal()] = 2;
        map[ResultAccuracy.PARCEL.ordinal()] = 3;
        map[ResultAccuracy.INTERPOLATED.ordinal()] = 4;
        map[ResultAccuracy.INTERSECTION.ordinal()] = 5;
        map[ResultAccuracy.APPROXIMATE.ordinal()] = 6;
        map[ResultAccuracy.STREET.ordinal()] = 7;
        $SwitchMap$com$mapbox$search$internal$bindgen$ResultAccuracy = map;
    }
}
