/*
 * Click action that starts a savePaymentProfile call for one profile id and returns without
 * waiting for it.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel
import com.pelrotix.halo.domain.settings.wallet.savePaymentProfile
import kotlinx.coroutines.launch

class PaymentProfileSaveAction(
    private val viewModel: PaymentProfileDetailsViewModel,
    private val profileId: String,
) : () -> Unit {
    override fun invoke() {
        // The job runs on the dispatcher from dispatchers.background() and is cancelled with
        // viewModelScope when the view model is cleared.
        viewModel.viewModelScope.launch(viewModel.dispatchers.background()) {
            viewModel.savePaymentProfile(profileId)
        }
    }
}
