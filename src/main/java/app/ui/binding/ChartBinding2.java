/*
 * Finds the four views of a line-chart panel inside an inflated layout and keeps them in final
 * fields. bind looks up each ID in turn and stops at the first one that is absent, then throws
 * with that ID's resource name. If every ID is present, it builds the holder through the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.pelrotix.halo.R;

public final class ChartBinding2 {

  public final ImageView ivArrowBack;

  public final ImageView ivArrowForward;

  public final LineChart lcChart;

  public final TextView tvChartTitle;

  public ChartBinding2(ImageView ivArrowBack, ImageView ivArrowForward, LineChart lcChart,
      TextView tvChartTitle) {
    this.ivArrowBack = ivArrowBack;
    this.ivArrowForward = ivArrowForward;
    this.lcChart = lcChart;
    this.tvChartTitle = tvChartTitle;
  }

  public static ChartBinding2 bind(View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block straight to the error path. id is declared
    // outside the block so it keeps the ID that failed: if the back arrow is found but the forward
    // arrow is not, the message names ivArrowForward.
    missingId: {
      id = R.id.ivArrowBack;
      ImageView ivArrowBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBack == null) {
        break missingId;
      }

      id = R.id.ivArrowForward;
      ImageView ivArrowForward = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivArrowForward == null) {
        break missingId;
      }

      id = R.id.lcChart;
      LineChart lcChart = (LineChart) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lcChart == null) {
        break missingId;
      }

      id = R.id.tvChartTitle;
      TextView tvChartTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      // This cast runs only after all four lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new ChartBinding2(ivArrowBack, ivArrowForward, lcChart, tvChartTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
