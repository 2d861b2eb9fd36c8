package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

import com.pelrotix.halo.databinding.StatusRowBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the data connection section: two nested status rows, plus a header that must exist but is
 * not stored.
 */
public final class DataConnectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final StatusRowBinding cellularDataSection;

    @NonNull
    public final StatusRowBinding wifiSection;

    @NonNull
    public final ConstraintLayout container;

    public DataConnectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull StatusRowBinding cellularDataSection,
            @NonNull StatusRowBinding wifiSection, @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.cellularDataSection = cellularDataSection;
        this.wifiSection = wifiSection;
        this.container = container;
    }

    @NonNull
    public static DataConnectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.CellularDataSection;
            View cellularDataView = ViewBindings.findChildViewById(rootView, R.id.CellularDataSection);
            if (cellularDataView != null) {
                // The cellular row is bound as soon as it is found, before the Wi-Fi row is looked
                // up.
                StatusRowBinding cellularDataSection = StatusRowBinding.bind(cellularDataView);

                id = R.id.ConnectToWiFiSection;
                View wifiView = ViewBindings.findChildViewById(rootView, R.id.ConnectToWiFiSection);
                if (wifiView != null) {
                    StatusRowBinding wifiSection = StatusRowBinding.bind(wifiView);
                    // The root is cast after both rows are found but before the header lookup. A
                    // wrong root type therefore fails before a missing header can be reported.
                    ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

                    id = R.id.tvDataConnectionHeader;
                    TextView connectionHeader = ViewBindings.findChildViewById(rootView, R.id.tvDataConnectionHeader);
                    if (connectionHeader != null) {
                        // The root fills both rootView and container.
                        return new DataConnectionBinding(layoutRoot,
                                cellularDataSection, wifiSection, layoutRoot);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
