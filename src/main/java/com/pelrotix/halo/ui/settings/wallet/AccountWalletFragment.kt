/*
 * Sets up the account wallet screen. When the view is created, it attaches click handlers to the
 * toolbar and rows, observes the view model's shipping addresses and payment profiles, and starts
 * two wallet jobs. Each handler and observer is given the fragment itself, so it can reach the
 * views through binding and the navigation controller through insets. The jobs start again on
 * every resume.
 */
package com.pelrotix.halo.ui.settings.wallet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.settings.wallet.AccountWalletClickListener as RouteGuidanceOrWalletClickListener
import androidx.navigation.fragment.findNavController
import app.property.callbacks.SpaceListClickListener
import androidx.navigation.NavController
import com.pelrotix.halo.ui.settings.wallet.AccountWalletClickListener as AccountWalletPaymentClickListener
import com.pelrotix.halo.ui.settings.wallet.AccountWalletClickListener as SpringSpec
import app.wallet.ui.AccountWalletAddressesClickListener
import app.wallet.ui.AccountWalletDetailsObserver
import app.wallet.ui.AccountWalletFragmentBase
import app.wallet.ui.AccountWalletRefreshClickListener
import app.wallet.ui.AccountWalletStateObserver
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentAccountWalletBinding
import com.pelrotix.halo.domain.settings.wallet.AccountWalletViewModel
import kotlinx.coroutines.launch
import payments.profile.AccountWalletLoader
import payments.profile.AccountWalletSync

/**
 * Screen for account wallet that displays user addresses and profiles
 */
class AccountWalletFragment : AccountWalletFragmentBase(R.layout.fragment_account_wallet) {
    /**
     * Bound to the fragment's current view, so it is usable only while that view exists.
     */
    private val viewBinding by viewBinding(FragmentAccountWalletBinding::bind)
    private val viewModel: AccountWalletViewModel by viewModels()
    /**
     * Resolved lazily on first access, so it must not be read before the fragment is attached to a
     * navigation host.
     */
    val insets: NavController by lazy { findNavController() }

    /** The view binding, for the wallet's observers. */
    val binding: FragmentAccountWalletBinding get() = viewBinding

    /**
     * Restarts both wallet jobs each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        loadAndSyncAccountWallet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            tbAccountWallet.setNavigationOnClickListener(
                AccountWalletRefreshClickListener(
                    this@AccountWalletFragment
                )
            )
            // SpringSpec, RouteGuidanceOrWalletClickListener and AccountWalletPaymentClickListener
            // are all aliases of AccountWalletClickListener.
            tbAccountWallet.setOnMenuItemClickListener(SpringSpec(this@AccountWalletFragment))

            // Set up observers for shipping addresses and payment profiles
            with(viewModel) {
                // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
                // observers never touch a released binding.
                shippingAddresses.observe(
                    viewLifecycleOwner,
                    AccountWalletStateObserver(this@AccountWalletFragment)
                )
                paymentProfiles.observe(
                    viewLifecycleOwner,
                    AccountWalletDetailsObserver(this@AccountWalletFragment)
                )
            }

            // Set up click listeners
            tvAddNewAddress.setOnClickListener(
                RouteGuidanceOrWalletClickListener(
                    this@AccountWalletFragment, 1
                )
            )
            // Same class as the add-address listener; only the integer argument differs (2 here, 1
            // there).
            tvAddNewPaymentProfile.setOnClickListener(
                AccountWalletPaymentClickListener(
                    this@AccountWalletFragment, 2
                )
            )
            clDefaultAddress.setOnClickListener(
                AccountWalletAddressesClickListener(this@AccountWalletFragment)
            )
            clDefaultPaymentProfile.setOnClickListener(
                SpaceListClickListener(this@AccountWalletFragment, 1)
            )

            loadAndSyncAccountWallet()
        }
    }

    /**
     * Starts the view model's two wallet loading jobs on its dispatcher.
     */
    private fun loadAndSyncAccountWallet() {
        // Both jobs run in viewModelScope on the io dispatcher, concurrently and with no ordering
        // between them. They outlive the view and end only when the view model is cleared.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io(), block = AccountWalletSync(viewModel))
        viewModel.viewModelScope.launch(viewModel.dispatchers.io(), block = AccountWalletLoader(viewModel))
    }

}
