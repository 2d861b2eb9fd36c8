/*
 * Shows a screen for adding an APN. It binds three child views by hand, sends the toolbar's
 * navigation click to a back-stack pop, and passes each value of the view model's apnSet to an
 * ApnChangeResultAction. The view model is activity-scoped, so the selected SIM provider read in
 * onViewCreated comes from state that other screens of the same activity set. If a provider is
 * present, the fragment stores it, hides the progress indicator and hides the input's icon. A
 * top-level function opens a confirm dialog whose positive action is a ConnectNewAPNDialogAction.
 */
package com.pelrotix.halo.ui.connect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.databinding.FragmentConnectNewApnBinding
import app.ui.callbacks.ApnChangeResultAction
import app.ui.callbacks.ConnectNewAPNDialogAction
import app.ui.listeners.HomePowerModeItemListener
import app.util2.FragmentDialogs
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.pelrotix.WDAL.devices.connect.response.SimProviders
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.ui.views.RoundedInputView

class ConnectNewAPNFragment : Fragment(R.layout.fragment_connect_new_apn) {

    private val handler = Handler(Looper.getMainLooper())
    val viewModel: ConnectHomeViewModel by activityViewModels()

    // Binds the layout by hand and reports the first missing child view.
    val viewBinding: FragmentConnectNewApnBinding by viewBinding<ConnectNewAPNFragment, FragmentConnectNewApnBinding> { fragment: Fragment ->
        val view = fragment.requireView()
        // id always holds the lookup being tried, so the exception below names the first missing
        // view; for example, if rivName is absent, id is R.id.rivName when the throw runs.
        var id = R.id.linearProgressIndicator
        val progressIndicator =
            ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.linearProgressIndicator)
        if (progressIndicator != null) {
            id = R.id.rivName
            val inputView = ViewBindings.findChildViewById<RoundedInputView>(view, R.id.rivName)
            if (inputView != null) {
                id = R.id.tbAPNs
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.tbAPNs)
                if (toolbar != null) {
                    // A root that is not a ConstraintLayout throws ClassCastException here, not
                    // the NullPointerException below.
                    view as ConstraintLayout
                    return@viewBinding FragmentConnectNewApnBinding(progressIndicator, inputView, toolbar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    val binding: FragmentConnectNewApnBinding get() = viewBinding

    val navController: NavController by lazy { NavHostFragment.findNavController(this) }
    /**
     * Assigned only in onViewCreated when a provider is selected; otherwise it stays null.
     */
    var simProviders: SimProviders? = null

    var simLoaded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.apply {
            setNavigationOnClickListener { navController.popBackStack() }
            setTitle(getString(R.string.new_apn))
            setOnMenuItemClickListener(HomePowerModeItemListener(this@ConnectNewAPNFragment))
        }

        val apnChangeResultAction = ApnChangeResultAction(this)
        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed.
        viewModel.apnSet.observe(viewLifecycleOwner) {
            apnChangeResultAction(it)
        }

        viewBinding.apply {
            // This local shadows the property, which is why the next line needs the qualified
            // this.
            val simProviders = viewModel.getSelectedSimProvider()
            if (simProviders != null) {
                this@ConnectNewAPNFragment.simProviders = simProviders
                // isInvisible keeps the indicator's layout space, unlike hiding it with GONE.
                progressIndicator.isInvisible = true
                inputView.setIconVisible(false)
            }
        }
    }
}

fun showApnErrorDialog(fragment: ConnectNewAPNFragment) {
    fragment.apply {
        // getString needs the fragment to be attached, so calling this on a detached fragment
        // throws.
        val title = getString(R.string.change_apn)
        val content = getString(R.string.change_apn_error)
        val okText = getString(R.string.dialog_ok)
        FragmentDialogs.showConfirmDialog(
            fragment = this,
            title = title,
            message = content,
            positiveButtonText = okText,
            negativeButtonText = null,
            positiveButtonAction = ConnectNewAPNDialogAction(this)
        )
    }
}
