/*
 * Builds a ToolbarBinding from a fragment's inflated view by looking up the compose view and the
 * tbDevices toolbar under its root. The compose view is checked first. Any lookup that finds
 * nothing throws NullPointerException with the missing view's resource name. Only the toolbar is
 * stored in the binding.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.ui.binding.ToolbarBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R

private class FragmentViewBinder : (Fragment)->ToolbarBinding {
    /**
     * requireView fails if this runs before the fragment's view is created or after it is
     * destroyed.
     */
    override fun invoke(fragment: Fragment) = fragment.requireView().let { rootView ->
        val id = R.id.compose_view
        val composeView = ViewBindings.findChildViewById<ComposeView>(rootView, id)
        if (composeView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
        } else {
            val id2 = R.id.tbDevices
            val tbDevices: MaterialToolbar? = ViewBindings.findChildViewById(rootView, id2)
            if (tbDevices != null){
                // The root view must be the layout's ConstraintLayout
                rootView as ConstraintLayout
                ToolbarBinding(tbDevices)
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id2)))
            }
        }
    }

}
