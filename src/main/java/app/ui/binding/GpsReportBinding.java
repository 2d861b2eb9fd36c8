package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the GPS report row and keeps the root as a ConstraintLayout field.
 */
public final class GpsReportBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SwitchMaterial gpsSwitch;

    @NonNull
    public final TextView reportLabel;

    public GpsReportBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchMaterial gpsSwitch,
            @NonNull TextView reportLabel) {
        this.rootView = rootView;
        this.gpsSwitch = gpsSwitch;
        this.reportLabel = reportLabel;
    }

    @NonNull
    public static GpsReportBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast first here. A wrong root type therefore throws ClassCastException
            // before any id is checked.
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

            id = R.id.swGPSReport;
            SwitchMaterial gpsSwitch = ViewBindings.findChildViewById(rootView, R.id.swGPSReport);
            if (gpsSwitch != null) {
                id = R.id.tvReportGps;
                TextView reportLabel = ViewBindings.findChildViewById(rootView, R.id.tvReportGps);
                if (reportLabel != null) {
                    // layoutRoot is the same object as the rootView argument.
                    return new GpsReportBinding(layoutRoot, gpsSwitch, reportLabel);
                }
            }
            break missingId;
        }
        // id still names the lookup that failed, either the switch or the label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
