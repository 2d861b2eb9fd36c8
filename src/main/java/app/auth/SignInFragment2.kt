package app.auth

import android.content.IntentSender
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import app.util2.FragmentExtensions
import com.google.android.gms.common.internal.Preconditions
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignInSignUpViewModel

abstract class SignInFragment2 : Fragment() {
    abstract val viewModel: SignInSignUpViewModel

    /**
     * This instance is fetched when the fragment is built, while launchFacebookLogin fetches its
     * own.
     */
    val facebookLoginManager = za.d0_2.f.a()
    /**
     * Both launchers are set in onCreate; launching either before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var facebookCallback: ActivityResultLauncher<Collection<String>>
    lateinit var googleCallback: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Lazy, because requireContext() throws until the fragment is attached.
     */
    private val googleSignInClient: fe.c_2 by lazy { ne.h_2(Preconditions.checkNotNull(requireContext()), fe.l_2()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers have to be registered in onCreate, before the fragment reaches the started
        // state.
        facebookCallback = registerForActivityResult(facebookLoginManager.b_2(null), n2.p_2(this, 1))
        googleCallback = registerForActivityResult(f.g_2(), v.j_2(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guards keep onDestroy from throwing if onCreate never assigned these launchers.
        if (::facebookCallback.isInitialized) facebookCallback.unregister()
        if (::googleCallback.isInitialized) googleCallback.unregister()
    }

    fun launchFacebookLogin() {
        // Log out any previous Facebook session before starting a new login
        val loginManager = za.d0_2.f.a()
        aa.g_2.f.a().c(null, true)
        aa.i_2.b_2.a(null)
        aa.t0_2.d.a().a(null, true)
        // apply() writes in the background, so the commit does not block the login launch.
        val editor: SharedPreferences.Editor = loginManager.c.edit()
        editor.putBoolean("express_login_allowed", false)
        editor.apply()
        // Requests only the email and public_profile permissions.
        facebookCallback.launch(listOf("email", "public_profile"))
    }

    fun launchGoogleSignIn() {
        val builder = fe.a_2.a()
        // checkNotEmpty throws on an empty ID, so this fails before any request is built.
        val clientId = Preconditions.checkNotEmpty("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        val idTokenOptions = Preconditions.checkNotNull(fe.a_2.b_2(true, clientId, null, false, null, null, false))
        builder.b = idTokenOptions
        val request = fe.a_2(builder.a, idTokenOptions, builder.e, builder.f, builder.g, builder.c, builder.d)
        // Set before the request is sent; SignInCompleteListener clears it whatever the outcome.
        viewModel.loadingState.value = true
        googleSignInClient.b(request).addOnSuccessListener(SignInSuccessListener { result: fe.b_2 ->
            try {
                // Launch failures are logged and shown to the user instead of being rethrown.
                googleCallback.launch(IntentSenderRequest(result.a.intentSender, null, 0, 0))
            } catch (exception: IntentSender.SendIntentException) {
                // A failed intent send shows the localised error, while any other exception shows
                // its raw message.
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
