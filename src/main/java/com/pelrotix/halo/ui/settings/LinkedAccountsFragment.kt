/*
 * Shows the linked-accounts settings screen, binding its layout, wiring the toolbar and Alexa row,
 * observing the shared view model, and handling any deep link the activity was opened with. The
 * binding delegate looks up each required view in turn and builds the binding, or throws naming
 * the first view it cannot find. On view creation, setupLinkedAccountsScreen registers the three
 * observers before any deep-link handling or loading starts. Accounts load only when the network
 * monitor currently reports a connection; otherwise the spinner is hidden and a no-internet dialog
 * offers to go back.
 */
package com.pelrotix.halo.ui.settings

import app.account.LinkedAccount
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.HomeClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentLinkedAccountsBinding
import app.ui.binding.LinkedAccountBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.settings.LinkedAccountsViewModel
import com.pelrotix.halo.ui.views.LoadingSpinner
import dagger.hilt.android.AndroidEntryPoint
import app.settings.callbacks.BaseLinkedAccountsFragment
import app.settings.callbacks.LinkedAccountErrorHandler
import app.settings.callbacks.LinkedAccountLinkLambda
import app.settings.callbacks.LinkedAccountsStateLambda
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.people.lambdas.PermissionAndMenuListener
import app.util2.NetworkMonitor
import app.util2.FragmentDialogs.showNoInternetDialog

@AndroidEntryPoint
class LinkedAccountsFragment :
    BaseLinkedAccountsFragment(R.layout.fragment_linked_accounts) {

    // Binds the layout's views, failing if a required view is missing.
    val viewBinding: FragmentLinkedAccountsBinding by viewBinding<Fragment, FragmentLinkedAccountsBinding> { fragment: Fragment ->
        val view = fragment.requireView()
        // missingId is reassigned just before each lookup, so when a lookup fails it already holds
        // the ID of the view that was not found.
        var missingId = R.id.enableGoogleIntegration
        val googleIntegrationView = ViewBindings.findChildViewById<View>(view, R.id.enableGoogleIntegration)
        if (googleIntegrationView != null) {
            LinkedAccountBinding.bind(googleIntegrationView)
            missingId = R.id.linkAlexaAccount
            val alexaAccountView = ViewBindings.findChildViewById<View>(view, R.id.linkAlexaAccount)
            if (alexaAccountView != null) {
                val linkAlexaAccount = LinkedAccountBinding.bind(alexaAccountView)
                missingId = R.id.lsLoading
                val spinner = ViewBindings.findChildViewById<LoadingSpinner>(view, R.id.lsLoading)
                if (spinner != null) {
                    missingId = R.id.tbLinkedAccounts
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.tbLinkedAccounts)
                    if (toolbar != null) {
                        missingId = R.id.vGoogleIntegrationDivider
                        // The two dividers are only checked for presence; neither is kept in the
                        // resulting binding.
                        if (ViewBindings.findChildViewById<View>(view, R.id.vGoogleIntegrationDivider) != null) {
                            missingId = R.id.vLinkedAlexaDivider
                            if (ViewBindings.findChildViewById<View>(view, R.id.vLinkedAlexaDivider) != null) {
                                // The root view must be a ConstraintLayout.
                                view as ConstraintLayout
                                // Only the Alexa row, spinner and toolbar go into the binding, so
                                // these are the only views the rest of the class can reach through
                                // it.
                                return@viewBinding FragmentLinkedAccountsBinding(linkAlexaAccount, spinner, toolbar)
                            }
                        }
                    }
                }
            }
        }
        // For example, if the toolbar lookup returns null, missingId is still
        // R.id.tbLinkedAccounts and the message reports that resource's name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    /**
     * Both view models are activity-scoped, so this fragment shares the same instances as other
     * fragments hosted by the same activity.
     */
    val viewModel: LinkedAccountsViewModel by activityViewModels()
    private val appViewModel: AppViewModel by activityViewModels()
    var accounts: List<LinkedAccount> = emptyList()

    @Inject
    lateinit var networkStatusListener: NetworkMonitor

    /** The view binding, for the screen's observers. */
    val binding: FragmentLinkedAccountsBinding get() = viewBinding

    override fun onResume() {
        super.onResume()
        // The spinner is hidden on every resume, including when the fragment returns from another
        // screen.
        viewBinding.spinner.visibility = View.INVISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLinkedAccountsScreen(viewBinding, viewModel)
    }

    private fun setupLinkedAccountsScreen(binding: FragmentLinkedAccountsBinding, viewModel: LinkedAccountsViewModel) {
        binding.toolbar.apply {
            setNavigationOnClickListener(
                ActionClickListener(this@LinkedAccountsFragment, 2),
            )
            title = getString(R.string.linked_accounts)
            setOnMenuItemClickListener(PermissionAndMenuListener(this@LinkedAccountsFragment))
        }
        viewBinding.linkAlexaAccount.apply {
            if (appViewModel.isDevToolsEnabled()) {
                // The white tint is applied only when dev tools are enabled; otherwise the icon
                // keeps its default colours.
                linkedAccountIcon.setColorFilter(resources.getColor(R.color.white, requireContext().theme))
            }
            linkedAccountHeader.text = getString(R.string.alexa_linked_account)
            linkedAccountHint.text = getString(R.string.link_account_label)
        }
        viewBinding.linkAlexaAccount.rootLayout.setOnClickListener(HomeClickListener(this, 2))
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again when it is recreated.
        viewModel.linkedAccounts.observe(viewLifecycleOwner, LinkedAccountsStateLambda(this))
        viewModel.linkResult.observe(viewLifecycleOwner, LinkedAccountLinkLambda(this))
        viewModel.authStatus.observe(viewLifecycleOwner, LinkedAccountErrorHandler(this))

        // Handle a deep link the activity was opened with, then clear it so it is handled only once.
        val uriString = activity?.intent?.data?.toString()
        activity?.intent?.data = null

        if (!uriString.isNullOrEmpty()) {
            val uri = Uri.parse(uriString)

            // A URI containing "/enable?" goes to handleLinkedAccountCallback in a coroutine; any
            // other non-empty URI goes to onAuthCallback directly on the calling thread.
            if (uriString.contains("/enable?")) {
                val model = viewModel
                // The coroutine runs in the view model's scope on its IO dispatcher, so it is not
                // cancelled when this fragment's view is destroyed.
                model.viewModelScope.launch(model.dispatchers.io()) {
                    model.handleLinkedAccountCallback(uri, false)
                }
            } else {
                viewModel.onAuthCallback(uri, false)
            }
        }
        // The flow's current value is read once here, not collected, so a connection that comes
        // back later does not trigger a load from this code.
        if (networkStatusListener.networkAvailableFlow.value) {
            viewModel.loadLinkedAccounts()
        } else {
            viewBinding.spinner.visibility = View.INVISIBLE
            showNoInternetDialog(this) { _, _ ->
                activity?.onBackPressed()
            }
        }
    }
}
