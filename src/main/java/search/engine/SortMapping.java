/*
 * Builds a table at class load that maps each SortType ordinal to a switch case number: DISTANCE
 * is 1 and SCORE is 2.
 */
package search.engine;

/** Ordinal lookup table for switches over {@link SortType}. */
public final class SortMapping {
    public static final int[] $SwitchMap$search$engine$SortType;

    static {
        // Any other ordinal keeps 0, which matches no case.
        int[] sortTypeOrdinals = new int[SortType.values().length];
        sortTypeOrdinals[SortType.DISTANCE.ordinal()] = 1;
        sortTypeOrdinals[SortType.SCORE.ordinal()] = 2;
        $SwitchMap$search$engine$SortType = sortTypeOrdinals;
    }
}
