package app.auth

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.util2.FragmentExtensions
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.FacebookSignInBlock

class FacebookLoginCallback(private val fragment: SignInFragment2) : aa.o_2<za.f0_2> {
    /**
     * Cancelling only logs, so the user sees no message.
     */
    override fun b() {
        timber.log.Timber.d("onCancel")
    }

    /**
     * Sign-in runs in viewModelScope, so it is cancelled along with the view model.
     */
    override fun c(result: za.f0_2) {
        val accessToken = result.a
        timber.log.Timber.d(accessToken.w)
        val model = fragment.viewModel
        val token = accessToken.w
        model.viewModelScope.launch(block = FacebookSignInBlock(model, token, null))
    }

    /**
     * Shows the shared authorization error first, then logs the error.
     */
    override fun d(error: aa.r_2) {
        val errorMessage = fragment.getString(R.string.alexa_authorization_error)
        FragmentExtensions.showMessage(fragment, errorMessage)
        timber.log.Timber.e(error)
    }
}
