/*
 * Binds a GPS reporting settings row. bind first casts the root to ConstraintLayout, then checks
 * four child IDs in order and keeps three of those views together with the root. The first absent
 * ID stops the checks and is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.RoundedSelectView;

public final class GpsReportBinding2 {

  public final ConstraintLayout rootLayout;

  public final RoundedSelectView rsvReportFrequency;

  public final SwitchMaterial swGPSReport;

  public final TextView tvReportGps;

  /**
   * Stores the root and three child views as given, without checks. Only bind guarantees that they
   * are non-null.
   */
  public GpsReportBinding2(ConstraintLayout rootLayout, RoundedSelectView rsvReportFrequency,
      SwitchMaterial swGPSReport, TextView tvReportGps) {
    this.rootLayout = rootLayout;
    this.rsvReportFrequency = rsvReportFrequency;
    this.swGPSReport = swGPSReport;
    this.tvReportGps = tvReportGps;
  }

  public static GpsReportBinding2 bind(View rootView) {
    // Because the cast comes before any lookup, a root of the wrong type fails with
    // ClassCastException before any missing-view check runs.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // ivReportGps must be present for bind to succeed, but it is not stored in the holder.
      id = R.id.ivReportGps;
      ImageView ivReportGps = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivReportGps == null) {
        break missingId;
      }

      id = R.id.rsvReportFrequency;
      RoundedSelectView rsvReportFrequency = (RoundedSelectView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rsvReportFrequency == null) {
        break missingId;
      }

      id = R.id.swGPSReport;
      SwitchMaterial swGPSReport = (SwitchMaterial) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (swGPSReport == null) {
        break missingId;
      }

      id = R.id.tvReportGps;
      TextView tvReportGps = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvReportGps == null) {
        break missingId;
      }

      return new GpsReportBinding2(rootLayout, rsvReportFrequency, swGPSReport, tvReportGps);
    }
    // id still holds the last ID tried, which is the one that came back null. For example, it is
    // R.id.swGPSReport when the switch alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
