/*
 * Builds a ComposeToolbarBinding from a fragment's view by finding its compose_view and tbDevices
 * children, and throws naming the first missing view.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.details

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.ui.binding.ComposeToolbarBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R

class ViewBindingFactory : kotlin.Function1<Fragment, ComposeToolbarBinding> {
    override fun invoke(p1: Fragment): ComposeToolbarBinding {
        // requireView throws when the fragment has no view yet, so call this only after its view
        // exists.
        val rootView = p1.requireView()
        // id tracks the lookup in progress, so the exception names whichever view was not found.
        var id = R.id.compose_view
        val composeDynamicView = ViewBindings.findChildViewById<ComposeView>(rootView, R.id.compose_view)
        if (composeDynamicView != null) {
            id = R.id.tbDevices
            val tbDevicesView = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.tbDevices)
            if (tbDevicesView != null) {
                // The layout root must be a ConstraintLayout
                rootView as ConstraintLayout
                return ComposeToolbarBinding(composeDynamicView, tbDevicesView)
            }
        }

        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(id)}")
    }
}
