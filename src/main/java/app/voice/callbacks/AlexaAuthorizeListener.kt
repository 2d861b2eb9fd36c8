/*
 * Handles the result of the Alexa sign-in for the Halo Voice screen. On success the work moves
 * onto the view model's IO dispatcher inside viewModelScope, so it ends with the view model rather
 * than with the fragment. An error and a cancellation lead to the same toast.
 */
package app.voice.callbacks

import androidx.lifecycle.viewModelScope
import app.util2.showFormattedToast
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import kotlinx.coroutines.launch
import voice.avsCredentialsSetter

/** The Alexa sign-in's answer: its code, client id and redirect URI go to the Halo Voice; an error or a cancel is told. */
class AlexaAuthorizeListener(private val fragment: HaloVoiceDeviceFragment) : AuthorizeListener() {
    override fun onSuccess(result: AuthorizeResult) {
        val model = fragment.deviceViewModel
        // The view model is read from the fragment when the result arrives, and clearing the view
        // model cancels the credential hand-off.
        model.viewModelScope.launch(model.dispatchers.io()) {
            avsCredentialsSetter(model, result.authorizationCode, result.clientId, result.redirectURI)
        }
    }

    override fun onError(error: AuthError) = failed()

    override fun onCancel(cancellation: AuthCancellation) = failed()

    private fun failed() {
        // A toast must be shown on the main thread. If the fragment has no activity any more,
        // nothing is shown.
        fragment.activity?.runOnUiThread { fragment.showFormattedToast(R.string.alexa_authorization_error) }
    }
}
