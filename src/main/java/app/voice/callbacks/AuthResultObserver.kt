/*
 * Reports a consumed authorization result with a toast, and on success also asks the device view
 * model to load version information; empty and loading results do nothing.
 */
package app.voice.callbacks

import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.showFormattedToast

class AuthResultObserver(private val fragment: HaloVoiceDeviceFragment) : (OnceValue<out Resource<*>>) -> Unit {
    override fun invoke(event: OnceValue<out Resource<*>>) {
        event.consume()?.let { resource ->
            when (resource.status) {
                LoadState.SUCCESS -> {
                    fragment.showFormattedToast(R.string.alexa_authorization_success)
                    // This follows the success toast, so version information is reloaded only
                    // after authorization succeeded.
                    fragment.deviceViewModel.loadVersionInformation()
                }
                LoadState.ERROR -> {
                        fragment.showFormattedToast(R.string.alexa_authorization_error)
                }
                LoadState.EMPTY -> {}
                LoadState.LOADING -> {
                }
            }
        }
    }
}
