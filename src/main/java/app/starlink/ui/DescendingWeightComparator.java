package app.starlink.ui;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Puts ChartPoints in descending pointDate order by swapping the arguments to Kotlin's
 * compareValues; a point with a null pointDate ends up last.
 */
public final class DescendingWeightComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object t1) {
        ChartPoint chartPoint = (ChartPoint) t1;
        ChartPoint chartPoint2 = (ChartPoint) o;
        return ComparisonsKt.compareValues(chartPoint.pointDate, chartPoint2.pointDate);
    }
}
