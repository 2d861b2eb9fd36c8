/*
 * Shows the APN list of the currently selected SIM provider and asks for confirmation before
 * switching to another entry. The view model is scoped to the activity, so the selected provider
 * and the apnSet data come from state that outlives this fragment. onViewCreated wires the
 * toolbar, observes apnSet and fills the RecyclerView. The companion functions show the confirm
 * and error dialogs, and the confirm dialog reads changeInProgress from the fragment instance. The
 * binding is built by a factory that checks every required child view before it binds.
 */
package com.pelrotix.halo.ui.connect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.ApnChangeCallback
import app.ui.callbacks.ApnConfirmDialogHandler
import app.ui.callbacks.ApnDeviceClickFunction
import app.ui.callbacks.ApnDialogCallback
import app.ui.callbacks.DialogClickForwarder
import app.ui.callbacks.FragmentButtonClickListener
import app.ui.callbacks.ToolbarMenuListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.pelrotix.WDAL.devices.connect.response.SimApn
import com.pelrotix.WDAL.devices.connect.response.SimProviders
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentAccessPointNamesBinding
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import ui.connectivity.ApnListAdapter
import app.util2.FragmentDialogs

class ConnectAPNFragment : Fragment(R.layout.fragment_access_point_names) {
    /**
     * This is set in onViewCreated and stays false when the view model has no selected provider.
     */
    var customAllowed = false
    /**
     * While this is true, showChangeApnConfirm returns without showing a dialog.
     */
    var changeInProgress = false
    /**
     * This holds the provider whose APNs are listed. It stays null until onViewCreated finds a
     * selected provider.
     */
    var simProviders: SimProviders? = null

    val viewBinding by viewBinding(BindingFactory())
    val viewModel by activityViewModels<ConnectHomeViewModel>()
    /**
     * The property holds the Lazy itself, not its value. The controller is looked up on the first
     * read of .value, and that lookup needs the fragment to be hosted in a navigation host.
     */
    val navController = lazy { androidx.navigation.fragment.NavHostFragment.findNavController(this) }

    init {
        Handler(Looper.getMainLooper())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            tbAPNs.apply {
                setNavigationOnClickListener(FragmentButtonClickListener(this@ConnectAPNFragment, 0))
                title = getString(R.string.access_point_names)
                setOnMenuItemClickListener(ToolbarMenuListener(this@ConnectAPNFragment, 0))
            }
            // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
            // callback is not run against a destroyed view.
            viewModel.apnSet.observe(viewLifecycleOwner, ApnChangeCallback(this@ConnectAPNFragment))
            // With no selected provider this block is skipped: no adapter is set and neither the
            // list's nor the progress indicator's visibility is changed here.
            viewModel.getSelectedSimProvider()?.let { simProvider ->
                simProviders = simProvider
                // A null nocustom counts as allowed; only an explicit true forbids custom entries.
                customAllowed = simProvider.nocustom != true
                val adapter = ApnListAdapter(ApnDeviceClickFunction(this@ConnectAPNFragment))
                // Entries whose custom is null or non-empty are kept, and those with an empty
                // custom string are dropped. For example, custom null and custom "x" stay, while
                // custom "" is removed.
                adapter.submitList(simProvider.apns?.filter { (it.custom?.isNotEmpty() ?: false) || (it.custom == null) })
                rvAPNs.adapter = adapter
                rvAPNs.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                // The list is shown and the progress indicator hidden only after the adapter and
                // layout manager are in place.
                rvAPNs.visibility = View.VISIBLE
                linearProgressIndicator.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        fun showChangeApnConfirm(fragment: ConnectAPNFragment, apn: SimApn) {
            // selected must be exactly true for the entry to count as current, so a null selected
            // still allows a change. Any tap is also ignored while a change is in progress.
            if (apn.selected == true || fragment.changeInProgress)
                return
            // The label prefers the custom name. A null or empty custom falls back to apn, so
            // custom "" with apn "internet" gives "internet".
            val apnName = if (apn.custom.isNullOrEmpty()) apn.apn else apn.custom
            // The same name goes into the message and into ApnConfirmDialogHandler, so the dialog
            // text matches the entry that is acted on.
            FragmentDialogs.showConfirmDialog(
                fragment,
                fragment.getString(R.string.are_you_sure),
                fragment.getString(R.string.change_apn_msg, apnName),
                fragment.getString(R.string.confirm),
                ApnConfirmDialogHandler(fragment, apnName),
                fragment.getString(R.string.dialog_cancel),
                DialogClickForwarder,
                cancelable = true
            )
        }

        /**
         * This dialog has a single OK button; unlike the confirm dialog, it passes no cancel
         * action.
         */
        fun showChangeApnError(fragment: ConnectAPNFragment) {
            FragmentDialogs.showConfirmDialog(
                fragment,
                fragment.getString(R.string.change_apn),
                fragment.getString(R.string.change_apn_error),
                fragment.getString(R.string.dialog_ok),
                ApnDialogCallback(fragment),
                cancelable = true
            )
        }
    }

    private class BindingFactory : Function1<Fragment, FragmentAccessPointNamesBinding> {
        override fun invoke(fragment: Fragment): FragmentAccessPointNamesBinding {
            // requireView throws when no view exists, so the binding can only be built while the
            // fragment's view is alive.
            val view = fragment.requireView()
            // Tracks the view that is looked up, for the error message
            var id = R.id.clSims
            // Each required child is checked in turn, and id is advanced before each lookup, so a
            // failure names the first missing view. For example, a layout without rvAPNs reports
            // R.id.rvAPNs.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clSims) != null) {
                id = R.id.linearProgressIndicator
                val linearProgressIndicator =
                    ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.linearProgressIndicator)
                if (linearProgressIndicator != null) {
                    id = R.id.rvAPNs
                    val rvAPNs = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvAPNs)
                    if (rvAPNs != null) {
                        id = R.id.tbAPNs
                        val tbAPNs = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.tbAPNs)
                        if (tbAPNs != null) {
                            id = R.id.tvSearchingForWiFi
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvSearchingForWiFi) != null) {
                                // The root itself must be a ConstraintLayout. If it is not, this
                                // cast throws a ClassCastException rather than the
                                // NullPointerException below.
                                view as ConstraintLayout
                                return FragmentAccessPointNamesBinding.bind(view)
                            }
                        }
                    }
                }
            }
            // This is reached only when a lookup returned null. getResourceName turns id into its
            // full resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
