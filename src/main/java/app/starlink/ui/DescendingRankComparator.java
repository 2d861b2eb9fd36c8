/*
 * Sorts ChartPoints by pointDate, newest first: compare(a, b) returns compareValues(b.pointDate,
 * a.pointDate), so points with a null date sort last.
 */
package app.starlink.ui;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescendingRankComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object t1) {
        ChartPoint featurePoint = (ChartPoint) t1;
        ChartPoint featurePoint2 = (ChartPoint) o;
        return ComparisonsKt.compareValues(featurePoint.pointDate, featurePoint2.pointDate);
    }
}
