/*
 * Shows a shipping address detail screen built in Compose, taking the address id from the fragment
 * arguments. Once the view exists, the fragment collects the view model's events while at least
 * started. It shows messages as snackbars and navigates up when the view model reports it has
 * finished. It then asks the view model to load the address, but only when an id was given.
 */
package com.pelrotix.halo.ui.settings.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.wallet.ui.ShippingAddressDetailsFragmentBase
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel
import kotlinx.coroutines.launch
import theme.AppTheme
import app.util2.FragmentDialogs
import app.util2.LazyProperty

class ShippingAddressDetailsFragment : ShippingAddressDetailsFragmentBase() {

    val viewModel: ShippingAddressDetailsViewModel by viewModels()

    // Taken from the fragment arguments; a missing argument gives an empty id.
    val shippingAddressId: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("SHIPPING_ADDRESS_ID") ?: ""
        // An argument stored under that key with another type fails here on first access instead
        // of being turned into a string.
        if (value !is String) {
            throw ClassCastException("Property SHIPPING_ADDRESS_ID has different class type")
        }
        value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed with each
            // destroyed view even though the fragment itself may live on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    ShippingAddressDetailsContent(this@ShippingAddressDetailsFragment, this)()
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // snackbars and navigation only happen while the view is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect {
                    when (it) {
                        is ShippingAddressDetailsViewModel.Event.Message -> FragmentDialogs.showSnackbar(
                            this@ShippingAddressDetailsFragment,
                            it.message
                        )
                        ShippingAddressDetailsViewModel.Event.Finished -> findNavController().navigateUp()
                    }
                }
            }
        }
        // With an empty id, no load is requested.
        if (shippingAddressId.isNotEmpty())
            viewModel.loadAddress(shippingAddressId)
        super.onViewCreated(view, savedInstanceState)
    }

}
