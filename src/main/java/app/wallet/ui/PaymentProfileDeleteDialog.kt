/*
 * Dialog button callback that shows the list fragment's loading view, then starts
 * PaymentProfileDefaultLoader for the given profile in the view model's scope on its IO
 * dispatcher.
 */
package app.wallet.ui

import android.content.DialogInterface
import kotlinx.coroutines.launch
import android.view.View
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.settings.wallet.PaymentProfilesListFragment
import app.billing3.PaymentProfile
import payments.profile.PaymentProfileDefaultLoader

class PaymentProfileDeleteDialog(
  private val fragment: PaymentProfilesListFragment,
  private val paymentProfile: PaymentProfile
): (DialogInterface, Int) -> Unit {

  override fun invoke(
    dialog: DialogInterface, index: Int
  ) {
    // Set before the launch, on the thread that delivers the click, so the indicator shows while
    // the IO work runs.
    fragment.binding.loadingView.visibility = View.VISIBLE
    val model = fragment.viewModel

      // Tied to viewModelScope, so the work is cancelled when the view model is cleared, not when
      // the dialog closes.
      model.viewModelScope.launch(model.dispatchers.io(), block = PaymentProfileDefaultLoader(model, paymentProfile))

  }
}
