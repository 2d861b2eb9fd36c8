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
 * Binds the cloud services section. bind() requires every listed id under the root and reports the
 * first one that is missing.
 */
public final class CloudServicesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final StatusRowBinding cloudServicesSection;

    @NonNull
    public final ConstraintLayout layoutContainer;

    @NonNull
    public final TextView connectionHeader;

    @NonNull
    public final TextView messageView;

    public CloudServicesBinding(@NonNull ConstraintLayout rootView,
            @NonNull StatusRowBinding cloudServicesSection,
            @NonNull ConstraintLayout layoutContainer, @NonNull TextView connectionHeader,
            @NonNull TextView messageView) {
        this.rootView = rootView;
        this.cloudServicesSection = cloudServicesSection;
        this.layoutContainer = layoutContainer;
        this.connectionHeader = connectionHeader;
        this.messageView = messageView;
    }

    @NonNull
    public static CloudServicesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that the exception names the view that was not
            // found.
            id = R.id.CloudServicesSection;
            View cloudServicesView = ViewBindings.findChildViewById(rootView, R.id.CloudServicesSection);
            if (cloudServicesView != null) {
                // The section is wrapped as a nested row binding before the remaining views are
                // checked.
                StatusRowBinding cloudServicesSection = StatusRowBinding.bind(cloudServicesView);
                // The root is cast before the header lookup, so a root that is not a
                // ConstraintLayout throws ClassCastException rather than the missing-id error.
                ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

                id = R.id.tvCloudConnectionHeader;
                TextView connectionHeader = ViewBindings.findChildViewById(rootView, R.id.tvCloudConnectionHeader);
                if (connectionHeader != null) {
                    id = R.id.tvMessage;
                    TextView messageView = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
                    if (messageView != null) {
                        // The root fills both rootView and layoutContainer, so the two fields
                        // always refer to the same layout.
                        return new CloudServicesBinding(layoutContainer, cloudServicesSection,
                                layoutContainer, connectionHeader, messageView);
                    }
                }
            }
            // Reached only when a lookup returned null. The error is then built from the last
            // assigned id.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
