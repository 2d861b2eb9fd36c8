/*
 * Shows the hub's cellular data screen: when the view is created, it sets the toolbar's title from
 * a string resource and gives the toolbar's navigation button an ActionClickListener built from
 * this fragment and 0. A private binder object looks up the views. It checks that the inflated
 * layout holds the toolbar and eleven TextViews by ID, throws on the first one it cannot find, and
 * returns a binding that wraps only the toolbar. The binding property is a getter, so every read
 * runs that whole check again against the current view, and it can only succeed while requireView
 * has a view to return.
 */
package com.pelrotix.halo.ui.device.cellularconnection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding.ToolbarOnlyBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.hilt.ActionClickListener
import app.ui.hilt.HubCellularDataFragmentBase
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings

class HubCellularDataFragment : HubCellularDataFragmentBase(R.layout.fragment_hub_cellular_data) {
    /**
     * Every access calls the binder with this fragment, so the two reads in onViewCreated each
     * walk the layout. A read before onViewCreated or after the view is destroyed makes
     * requireView throw IllegalStateException.
     */
    private val viewBinding get() = CellularDataViewBinder(this)
    /**
     * Resolved on the first read of navController and kept after that; findNavController throws if
     * this fragment is not inside a NavHostFragment at that moment.
     */
    private val navigation by lazy { NavHostFragment.findNavController(this) }

    /** The navigation controller, as the shared click listener reaches it. */
    val navController: androidx.navigation.NavController
        get() = navigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calling super first lets whatever HubCellularDataFragmentBase does in onViewCreated
        // finish before the toolbar is set up.
        super.onViewCreated(view, savedInstanceState)
        // The context comes from the toolbar view, and it is read before run so the title lookup
        // below uses this local value.
        val context = viewBinding.toolbar.context
        viewBinding.toolbar.run {
            // The listener receives this fragment and the value 0; what a click does is decided
            // inside ActionClickListener.
            setNavigationOnClickListener(ActionClickListener(this@HubCellularDataFragment, 0))
            title = context.getString(R.string.cellular_data)
        }
    }

    /**
     * Stateless, so one object serves every fragment instance; it is a plain function from
     * fragment to binding.
     */
    private object CellularDataViewBinder: (Fragment) -> ToolbarOnlyBinding {

        /**
         * IDs are checked in a fixed order, the toolbar first and then the eleven TextViews,
         * stopping at the first one not found. Each nested block shadows id with the ID it checks,
         * so the paired else reports that same ID. For example, if tvCellularCarrierValue is
         * absent, the check at its if fails, and its else throws a message naming
         * tvCellularCarrierValue. Only the toolbar is kept; the TextViews are only checked for
         * presence.
         */
        override fun invoke(fragment: Fragment): ToolbarOnlyBinding {
            val view = fragment.requireView()
            val id = R.id.tbHubCellularData
            // findChildViewById searches below the root view for the ID and returns null when
            // nothing matches, which sends control to the else branches.
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
            if (toolbar != null) {
                val id = R.id.tvCellularBandHeader
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    val id = R.id.tvCellularBandValue
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        val id = R.id.tvCellularCarrierHeader
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            val id = R.id.tvCellularCarrierValue
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                val id = R.id.tvCellularDataRXHeader
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    val id = R.id.tvCellularDataRXValue
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        val id = R.id.tvCellularDataTXHeader
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            val id = R.id.tvCellularDataTXValue
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                val id = R.id.tvCellularDetails
                                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                    val id = R.id.tvSignalStrengthHeader
                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                        val id = R.id.tvSignalStrengthValue
                                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                            // The layout root must be a ConstraintLayout
                                                            val view = view as ConstraintLayout
                                                            // The cast above throws ClassCastException if the
                                                            // root is another type, so a missing view is
                                                            // reported before a wrong root type.
                                                            return ToolbarOnlyBinding(toolbar)
                                                        }
                                                        else {
                                                            // getResourceName turns the numeric ID into its full
                                                            // resource name, so the message names the view that
                                                            // is missing.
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
                // Only the first id, the toolbar's, is in scope here, so this branch reports the
                // toolbar.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
    }
}
