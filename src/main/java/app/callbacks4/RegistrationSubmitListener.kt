/*
 * Dialog button handler that runs requestAndReportResult for the fragment's registrationId on the
 * view model's scope and IO dispatcher, but only when the id is non-empty.
 */
package app.callbacks4

import app.wfr.home.requestAndReportResult
import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import kotlinx.coroutines.launch

internal class RegistrationSubmitListener(private val fragment: WFRHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        if (fragment.registrationId != "") {
            val model = fragment.homeModel
            // The id is copied into a local before launch, so the coroutine uses the value from
            // the moment of the click.
            val registrationId = fragment.registrationId
            model.viewModelScope.launch(model.dispatchers.io()) {
                model.requestAndReportResult(registrationId)
            }
        }
    }
}
