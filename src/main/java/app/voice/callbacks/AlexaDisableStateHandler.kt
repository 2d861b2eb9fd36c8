package app.voice.callbacks

import android.view.View
import app.notifications.OnceValue
import app.util2.LoadState
import app.util2.Resource
import app.util2.showToast
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * Reacts to [Resource] results of disabling Alexa, toggling the loading
 * indicator and showing a success or error message. On success the device
 * view model is refreshed as well.
 */
class AlexaDisableStateHandler(val fragment: HaloVoiceDeviceFragment) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The value must be a OnceValue, or the cast throws. A null result from consume() ends the
        // call.
        val resource = (value as OnceValue<*>).consume() as Resource<*>? ?: return
        val f = fragment
        // The loading indicator is visible only while LOADING; success, error and other statuses
        // hide it.
        f.binding.spinner.visibility =
            if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE
        when (resource.status) {
            LoadState.SUCCESS -> {
                f.showToast(R.string.alexa_disable_success)
                // Version information is reloaded only after a successful disable.
                f.deviceViewModel.loadVersionInformation()
            }
            LoadState.ERROR -> f.showToast(R.string.alexa_disable_error)
            else -> {}
        }
    }
}
