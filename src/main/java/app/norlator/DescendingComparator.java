/*
 * Sorts NorlaTorComplete elements by getCreatedAt in descending order by passing the second
 * argument's value first to compareValues.
 */
package app.norlator;

import app.model2.NorlaTorComplete;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescendingComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t2, T t1) {
        return ComparisonsKt.compareValues(((NorlaTorComplete) t1).getCreatedAt(), ((NorlaTorComplete) t2).getCreatedAt());
    }
}
