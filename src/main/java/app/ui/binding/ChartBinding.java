/*
 * Holds the two arrow images, the bar chart and the title text of one layout. The bind method
 * finds all four by id under a given root, in a fixed order, and fails on the first one that is
 * missing. Callers that already hold the views can use the constructor directly instead.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.pelrotix.halo.R;

public final class ChartBinding {

    public final ImageView arrowBack;

    public final ImageView arrowForward;

    public final BarChart chart;

    public final TextView chartTitle;

    public ChartBinding(ImageView arrowBack, ImageView arrowForward, BarChart chart, TextView chartTitle) {
        this.arrowBack = arrowBack;
        this.arrowForward = arrowForward;
        this.chart = chart;
        this.chartTitle = chartTitle;
    }

    /**
     * Requires view to be a ConstraintLayout. That cast happens only after all four lookups
     * succeed, so a missing child is reported before a wrong root type would raise
     * ClassCastException.
     */
    public static ChartBinding bind(View view) {
        int viewId;

        // Each required child view is looked up in turn; a missing one breaks out with its id.
        missingId: {
            viewId = R.id.ivArrowBack;
            ImageView arrowBack = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (arrowBack == null) {
                break missingId;
            }
            viewId = R.id.ivArrowForward;
            ImageView arrowForward = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (arrowForward == null) {
                break missingId;
            }
            viewId = R.id.lcChart;
            BarChart chart = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (chart == null) {
                break missingId;
            }
            viewId = R.id.tvChartTitle;
            TextView chartTitle = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (chartTitle == null) {
                break missingId;
            }
            ConstraintLayout _constraintlayout = (ConstraintLayout) view;
            return new ChartBinding(arrowBack, arrowForward, chart, chartTitle);
        }
        // viewId still holds the id that failed. For example, if ivArrowBack and ivArrowForward
        // are found but lcChart is not, viewId is R.id.lcChart, and getResourceName puts that id's
        // full resource name in the message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
