/*
 * Shows the hub cloud services screen. When the view is created, it titles the toolbar from a
 * string resource, gives its navigation button a HubNavClickListener, and gives the help button a
 * ToolbarNavClickListener, both built from this fragment and 0. A private binder checks the layout
 * for the help button, an image, the toolbar and two status TextViews in that order, throws on the
 * first one missing, and returns a binding with just the button and the toolbar. The base class is
 * androidx Fragment under an import alias, and each read of the binding property runs the binder
 * again.
 */
package com.pelrotix.halo.ui.device.cloudconnection

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding.SimpleButtonToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.fragment.app.Fragment as HubCloudServicesFragmentBase
import halo.ui.clicks.HubNavClickListener
import halo.ui.clicks.ToolbarNavClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings

class HubCloudServicesFragment : HubCloudServicesFragmentBase(R.layout.fragment_hub_cloud_services) {
    /**
     * Every read calls the binder, so onViewCreated's three reads each walk the layout, and any
     * read without a live view makes requireView throw.
     */
    private val viewBinding get() = CloudServicesViewBinder(this)
    /**
     * This and contentLazy are two separate lazies; each runs findNavController once on its first
     * read, and they cache independently.
     */
    private val navigation by lazy { NavHostFragment.findNavController(this) }

    /** The screen's navigation controller, made on first use, as its click listeners (halo.ui.clicks) read it. */
    val contentLazy = lazy { NavHostFragment.findNavController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calling super first lets Fragment's own onViewCreated run before the listeners are
        // attached.
        super.onViewCreated(view, savedInstanceState)
        val context = viewBinding.toolbar.context
        viewBinding.toolbar.run {
            // HubNavClickListener receives this fragment and 0; what it does on a click is decided
            // inside that class.
            setNavigationOnClickListener(HubNavClickListener(this@HubCloudServicesFragment, 0))
            title = context.getString(R.string.cloud_services)
        }
        viewBinding.button.apply {
            // The button is btnHelpWithCloudServices, the first view the binder checks.
            setOnClickListener(ToolbarNavClickListener(this@HubCloudServicesFragment, 0))
        }
    }

    private object CloudServicesViewBinder : (Fragment) -> SimpleButtonToolbarBinding {
        /**
         * Checks run in a fixed order: button, image, toolbar, error-code text, status text. Only
         * the button and the toolbar are kept, and each nested block shadows id so that its paired
         * else reports the ID that was not found.
         */
        override fun invoke(fragment: Fragment): SimpleButtonToolbarBinding {
            val view = fragment.requireView()
            val id = R.id.btnHelpWithCloudServices
            val button = ViewBindings.findChildViewById<Button>(view, id)
            if (button != null) {
                val id = R.id.imageView
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    val id = R.id.tbHubCloudServices
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
                    if (toolbar != null) {
                        val id = R.id.tvCloudErrorCode
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            val id = R.id.tvCloudServiceStatus
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                // The layout root must be a ConstraintLayout
                                val view = view as ConstraintLayout
                                // The cast above throws ClassCastException if the root is another
                                // type, and that check comes only after every view has been found.
                                return SimpleButtonToolbarBinding(
                                    button,
                                    toolbar
                                )
                            }
                            else {
                                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                            }
                        }
                        else {
                            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                        }
                    }
                    else {
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                    }
                }
                else {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                }
            }
            else {
                // Only the button's id is in scope here, so a missing button is what this branch
                // reports.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
    }
}
