package app.callbacks4

import androidx.lifecycle.viewModelScope
import app.wfr.home.PasswordCheckCoroutine
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment

/**
 * Handles the result of the API password dialog: checks an entered password,
 * or navigates up when no password was given.
 */
class ApiPasswordCallback(
    private val fragment: WFRHomeFragment
) : Function1<String?, Unit> {

    override fun invoke(value: String?) {
        val fragment = fragment

        when {
            value != null -> {
                // The entered password is kept in deviceSerial, which ApiDialogShower uses to
                // prefill and flag the next dialog as incorrect.
                fragment.deviceSerial = value
                val model = fragment.homeModel
                model.viewModelScope.launch(model.dispatchers.background(), block = { PasswordCheckCoroutine(model, value)(); fragment.wifiModel.username = model.defaultPassword })
            }

            else -> {
                // Navigate up if no password was entered
                if (fragment.isVisible && fragment.activity != null) {
                    // Skipped when the fragment is hidden or no longer attached to an activity.
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }
        }
    }
}
