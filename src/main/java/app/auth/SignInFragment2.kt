/*
 * Base fragment for screens that offer Facebook and Google sign-in, with the subclass supplying
 * the SignInSignUpViewModel. Both activity result launchers are registered in onCreate and
 * unregistered in onDestroy, so the launch methods only work between those two calls.
 * launchGoogleSignIn sets the view model's loadingState to true, and SignInCompleteListener sets
 * it back to false when the begin-sign-in task completes.
 */
package app.auth

import android.content.IntentSender
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import app.util2.FragmentDialogs as FragmentExtensions
import com.google.android.gms.common.internal.Preconditions
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignInSignUpViewModel
import androidx.activity.result.contract.ActivityResultContracts
import app.map.adapters.ActivityResultHandler
import app.ui.listeners.ResultCallback
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.tasks.OnSuccessListener

abstract class SignInFragment2 : Fragment() {
    abstract val viewModel: SignInSignUpViewModel

    val facebookLoginManager = com.facebook.login.LoginManager.getInstance()
    lateinit var facebookCallback: ActivityResultLauncher<Collection<String>>
    lateinit var googleCallback: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Lazy because requireContext() throws until the fragment is attached; the client is built on
     * its first use in launchGoogleSignIn and then reused.
     */
    val googleSignInClient = lazy { Identity.getSignInClient(Preconditions.checkNotNull(requireContext())) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Activity Result API requires launchers to be registered before the fragment is
        // started, which is why this happens in onCreate.
        facebookCallback = registerForActivityResult(facebookLoginManager.createLogInActivityResultContract(null), ActivityResultHandler(this, 1)::onActivityResult)
        googleCallback = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ResultCallback(this, 2)::onActivityResult)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized checks keep onDestroy from throwing if the launchers were never
        // assigned.
        if (::facebookCallback.isInitialized) facebookCallback.unregister()
        if (::googleCallback.isInitialized) googleCallback.unregister()
    }

    fun launchFacebookLogin() {
        // Log out any previous Facebook session before starting a new login
        val loginManager = com.facebook.login.LoginManager.getInstance()
        com.facebook.AccessToken.setCurrentAccessToken(null)
        com.facebook.AuthenticationToken.setCurrentAuthenticationToken(null)
        com.facebook.Profile.setCurrentProfile(null)
        // express_login_allowed is cleared in the SDK's own preference file with apply(), which
        // writes asynchronously; the launch then asks for the email and public_profile
        // permissions.
        val editor: SharedPreferences.Editor = requireContext().getSharedPreferences("com.facebook.loginManager", android.content.Context.MODE_PRIVATE).edit()
        editor.putBoolean("express_login_allowed", false)
        editor.apply()
        facebookCallback.launch(listOf("email", "public_profile"))
    }

    fun launchGoogleSignIn() {
        val builder = BeginSignInRequest.builder()
        // checkNotEmpty throws if the server client ID is empty.
        // setFilterByAuthorizedAccounts(false) lets the chooser offer all Google accounts on the
        // device, not only ones that signed in before.
        val clientId = Preconditions.checkNotEmpty("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        val idTokenOptions = Preconditions.checkNotNull(BeginSignInRequest.GoogleIdTokenRequestOptions.builder().setSupported(true).setServerClientId(clientId).setFilterByAuthorizedAccounts(false).build())
        builder.setGoogleIdTokenRequestOptions(idTokenOptions)
        val request = builder.build()
        // SignInCompleteListener resets this flag whether the task succeeds or fails, which can
        // happen before the One Tap result comes back through googleCallback.
        viewModel.loadingState.value = true
        googleSignInClient.value.beginSignIn(request).addOnSuccessListener(OnSuccessListener { result: BeginSignInResult ->
            try {
                // A SendIntentException shows the localized authorization error, while any other
                // exception shows its raw message; both are logged at debug level.
                googleCallback.launch(IntentSenderRequest.Builder(result.pendingIntent.intentSender).build())
            } catch (exception: IntentSender.SendIntentException) {
                timber.log.Timber.d("Couldn't start One Tap UI: " + exception.message)
                FragmentExtensions.showMessage(this, getString(R.string.alexa_authorization_error))
            } catch (exception: Exception) {
                timber.log.Timber.d("Couldn't start One Tap UI: ${exception.message}")
                FragmentExtensions.showMessage(this, "Error: ${exception.message}")
            }
        })
            .addOnFailureListener(AlexaAuthFailureListener(this))
            .addOnCompleteListener(SignInCompleteListener(fragment = this))
    }
}
