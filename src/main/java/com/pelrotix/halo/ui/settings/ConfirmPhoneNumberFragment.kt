package com.pelrotix.halo.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.settings.callbacks.BaseConfirmPhoneNumberFragment
import app.util2.FragmentDialogs
import com.pelrotix.halo.domain.settings.CheckPhoneNumberAction
import com.pelrotix.halo.domain.settings.ConfirmPhoneNumberViewModel
import kotlinx.coroutines.launch

/**
 * The screen that confirms the phone number used for SMS alerts (ConfirmPhoneNumberScreen in
 * Compose): it fills the input with the account's number, and once the number is saved (and the
 * SMS channel turned on) it goes back; a refused number is shown in a toast.
 */
class ConfirmPhoneNumberFragment : BaseConfirmPhoneNumberFragment() {

    val viewModel: Lazy<ConfirmPhoneNumberViewModel> = viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val composeView = this
            setContent { ConfirmPhoneNumberContent(this@ConfirmPhoneNumberFragment, composeView)() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel.value
        model.viewModelScope.launch(model.dispatchers.io()) { CheckPhoneNumberAction(model, true).run() }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.updateEvents.collect { result ->
                    when (result) {
                        ConfirmPhoneNumberViewModel.UpdateResult.UpdateSuccess -> findNavController().navigateUp()
                        is ConfirmPhoneNumberViewModel.UpdateResult.Failure ->
                            FragmentDialogs.showToast(1, this@ConfirmPhoneNumberFragment, result.message)
                    }
                }
            }
        }
    }
}
