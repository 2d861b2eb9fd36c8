/*
 * Example: points dated 1 and 3 give compareValues(3, 1) > 0, which puts the date-3 point first,
 * so the order is by pointDate descending.
 */
package app.starlink.ui;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescendingScoreComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object t1) {
        ChartPoint featurePoint = (ChartPoint) t1;
        ChartPoint featurePoint2 = (ChartPoint) o;
        return ComparisonsKt.compareValues(featurePoint.pointDate, featurePoint2.pointDate);
    }
}
