/*
 * Shows a payment profile's details as Compose content inside a fragment and starts loading that
 * profile once the view exists. The profile id is read lazily from the fragment arguments, and an
 * empty id starts the load with null instead. While the view is started, view model events either
 * show a snackbar or navigate up. The load runs in the view model's own scope on its background
 * dispatcher, not in the view's scope.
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
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.wallet.ui.PaymentProfileDetailsFragmentBase
import com.pelrotix.halo.domain.settings.wallet.LoadProfileCoroutine
import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel
import androidx.compose.material.Scaffold
import kotlinx.coroutines.launch
import app.util2.LazyProperty
import app.util2.showSnackbar

class PaymentProfileDetailsFragment : PaymentProfileDetailsFragmentBase() {
    /**
     * If the argument is missing, this yields an empty string. A value of any other type throws
     * ClassCastException on first read.
     */
    val paymentProfileId: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("PAYMENT_PROFILE_ID") ?: ""
        if (value !is String) {
            throw ClassCastException("Property PAYMENT_PROFILE_ID has different class type")
        }
        value
    }
    private val viewModel by viewModels<PaymentProfileDetailsViewModel>()

    /** The view model as a lazy holder, for the Compose content. */
    val viewModelLazy: Lazy<PaymentProfileDetailsViewModel> = viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view's lifecycle is destroyed, not when the view is
        // detached from the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Scaffold {
                PaymentProfileDetailsContent(this@PaymentProfileDetailsFragment, this@apply)()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects the view model's one-off events while the fragment is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    when (it) {
                        is PaymentProfileDetailsViewModel.Event.ShowMessage -> showSnackbar(
                            it.message
                        )

                        // Navigating up pops this screen.
                        PaymentProfileDetailsViewModel.Event.NavigateUp -> findNavController().navigateUp()
                    }
                }
            }
        }

        // For example, id "abc" runs LoadProfileCoroutine(viewModel, "abc", null), while "" runs
        // LoadProfileCoroutine(viewModel, null, null).
        if (paymentProfileId.isNotEmpty()) {
            viewModel.viewModelScope.launch(
                viewModel.dispatchers.background(),
                block = LoadProfileCoroutine(viewModel, paymentProfileId, null)
            )
        } else {
            viewModel.viewModelScope.launch(
                viewModel.dispatchers.background(),
                block = LoadProfileCoroutine(viewModel, null, null)
            )
        }

        // The base class's onViewCreated runs only after the event collector and the load have
        // been launched.
        super.onViewCreated(view, savedInstanceState)
    }
}
