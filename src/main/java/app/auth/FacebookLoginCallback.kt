/*
 * Receives Facebook login results for a SignInFragment2. On success it takes the access token
 * string and launches FacebookSignInBlock in the fragment view model's scope, with null as the
 * third argument. On error it shows the alexa_authorization_error message on the fragment and logs
 * the exception; a cancel is only logged.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.util2.FragmentDialogs as FragmentExtensions
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.FacebookSignInBlock

class FacebookLoginCallback(private val fragment: SignInFragment2) : FacebookCallback<LoginResult> {
    override fun onCancel() {
        timber.log.Timber.d("onCancel")
    }

    override fun onSuccess(result: LoginResult) {
        val accessToken = result.accessToken
        timber.log.Timber.d("onSuccess")
        val model = fragment.viewModel
        val token = accessToken.token
        model.viewModelScope.launch(block = FacebookSignInBlock(model, token, null))
    }

    override fun onError(error: FacebookException) {
        val errorMessage = fragment.getString(R.string.alexa_authorization_error)
        FragmentExtensions.showMessage(fragment, errorMessage)
        timber.log.Timber.e(error)
    }
}
