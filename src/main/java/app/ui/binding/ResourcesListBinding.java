/*
 * Holds a loading spinner, a RecyclerView list and an empty-state text view. bind finds them under
 * a root in a fixed order, after first requiring a frame container that it does not keep. The
 * first missing id aborts binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.LoadingSpinner;

public final class ResourcesListBinding {

    public final LoadingSpinner spinner;

    public final RecyclerView resourceList;

    public final TextView emptyText;

    public ResourcesListBinding(LoadingSpinner spinner, RecyclerView resourceList, TextView emptyText) {
        this.spinner = spinner;
        this.resourceList = resourceList;
        this.emptyText = emptyText;
    }

    /**
     * Requires view to be a ConstraintLayout; that cast runs only after all four lookups have
     * succeeded.
     */
    public static ResourcesListBinding bind(View view) {
        int viewId;

        // Each required child view is looked up in turn; a missing one breaks out with its id.
        missingId: {
            // The frame must be present for bind to succeed, but no field holds it.
            viewId = R.id.flResources;
            FrameLayout _frameLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (_frameLayout == null) {
                break missingId;
            }
            // Uses the same lsLoading id as the spinner in DeviceDetailsBinding4.
            viewId = R.id.lsLoading;
            LoadingSpinner spinner = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (spinner == null) {
                break missingId;
            }
            viewId = R.id.rvResources;
            RecyclerView resourceList = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (resourceList == null) {
                break missingId;
            }
            viewId = R.id.tvNoResources;
            TextView emptyText = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (emptyText == null) {
                break missingId;
            }
            ConstraintLayout _constraintlayout = (ConstraintLayout) view;
            return new ResourcesListBinding(spinner, resourceList, emptyText);
        }
        // viewId holds the failing id. For example, if flResources and lsLoading are found but
        // rvResources is not, viewId is R.id.rvResources, and its full resource name ends the
        // message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
