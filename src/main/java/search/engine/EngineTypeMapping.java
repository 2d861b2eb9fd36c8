/*
 * Builds, once at class load, a table that maps each SearchApi ordinal to a switch case number.
 */
package search.engine;

/** Ordinal lookup table for switches over {@link SearchApi}. */
public final class EngineTypeMapping {
    public static final int[] $SwitchMap$search$engine$SearchApi;

    static {
        // Ordinals not listed below stay 0, which matches no case.
        int[] searchApiOrdinals = new int[SearchApi.values().length];
        searchApiOrdinals[SearchApi.GEOCODING.ordinal()] = 1;
        searchApiOrdinals[SearchApi.SBS.ordinal()] = 2;
        $SwitchMap$search$engine$SearchApi = searchApiOrdinals;
    }
}
