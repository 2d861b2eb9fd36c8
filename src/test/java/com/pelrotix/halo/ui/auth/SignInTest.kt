/*
 * Drives the welcome, sign-in, sign-up, verification, password-reset and social sign-in flows on
 * the Compose screens, against the identity host that launcher.rest stands for. Helpers collect
 * the unmerged semantics nodes of every Compose root under the screen and find a node by test tag
 * or shown text. They invoke its SetText or OnClick action and then call launcher.settle. Accounts
 * are made through the activity's AuthRepository, so each test calls launcher.start() before
 * register. Success is judged by the fragment shown and by whether the stored ACCESS_TOKEN maps to
 * the expected email in launcher.rest.tokens.
 */
package com.pelrotix.halo.ui.auth

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.pelrotix.halo.ui.terms.TermsFragment
import com.facebook.AccessToken
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import hosts.Launcher
import hosts.google.GoogleIdentity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.biometric.BiometricPrompt
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** A01: from the welcome screen through the sign-in options to the email sign-in, its quick (biometric) form, the email verification and the Google, Facebook and Apple sign-ins. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    /** An account made (and confirmed) through the app's own AuthRepository, as the sign-up screens do. */
    private fun register(email: String, password: String, confirm: Boolean = true) = runBlocking {
        // This reads launcher.activity, so launcher.start() must have run first.
        val auth = launcher.activity.authRepository
        // getOrThrow fails the test at once when the registration is refused, instead of letting a
        // later step fail less clearly.
        auth.registerUser(email, "Ann", "Lee", "+15550100", password, password).getOrThrow()
        // Signing in with the code the host issued for the email confirms the account. With
        // confirm = false the account stays unconfirmed, which the verification test relies on.
        if (confirm) auth.signInWithCredentials(email, launcher.rest.codeFor(email)!!).getOrThrow()
    }

    /**
     * Walks the view tree, and each Compose root contributes every node of its unmerged tree.
     * Unmerged nodes keep a button's child text and tags as separate nodes, so both can be
     * searched.
     */
    private fun nodes(v: View = launcher.screen!!.requireView()): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> all(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }
    /**
     * Preorder: a node comes before its descendants, so first() finds the outermost match.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    /**
     * Gathers every Text entry of the node and its descendants, so a button whose label sits in a
     * child node still yields its label, e.g. "Register".
     */
    private fun texts(n: SemanticsNode) = all(n).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    /** The node tagged (or showing) [key], or the first below it that takes [action]. */
    private fun <T> action(key: String, action: SemanticsPropertyKey<T>) = nodes()
        .first { it.config.getOrNull(SemanticsProperties.TestTag) == key || action in it.config && key in texts(it) }
        .let { n -> all(n).first { action in it.config }.config[action] }
    /**
     * SetText replaces the field's whole value with the given text, and the 300 ms settle lets the
     * screen's state take it.
     */
    private fun type(key: String, text: String) { action(key, SemanticsActions.SetText).action!!(AnnotatedString(text)); launcher.settle(300) }
    /**
     * The default 4000 ms gives network round trips time to finish. Callers pass a short wait when
     * a snackbar must still be on screen for shows to see it.
     */
    private fun tap(key: String, millis: Long = 4000) { action(key, SemanticsActions.OnClick).action!!(); launcher.settle(millis) }

    /** Whether the window shows [text] within a few seconds (a snackbar shows for a short while). */
    private fun shows(text: String) = (1..40).any { launcher.settle(100); text in windowTexts() }

    /** The texts of the whole window (a snackbar sits outside the screen's view). */
    private fun windowTexts(v: View = launcher.activity.window.decorView): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { windowTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Welcome, "Sign in", "Sign in with email", then [email] and [password] submitted. */
    private fun signInWithEmail(email: String, password: String, millis: Long = 4000) {
        tap("Sign in")
        assertTrue("${launcher.screen}", launcher.screen is SignInFragment)
        tap("email_sign_in_button")
        assertTrue("${launcher.screen}", launcher.screen is SignInWithEmailFragment)
        type("emailInput", email)
        type("passwordInput", password)
        // The submit's wait is the caller's, so error tests can pass 300 ms and catch the message
        // before it goes.
        tap("submitButton", millis)
    }

    @Test
    fun welcomeLeadsToSignUpOptions() {
        launcher.start()
        tap("Sign up")
        assertTrue("${launcher.screen}", launcher.screen is SignUpFragment)
        assertTrue(launcher.texts().toString(), "Sign up with email" in launcher.texts())
    }

    @Test
    fun signInWithEmailGoesToTheTerms() {
        val email = "j01-signin@example.com"
        launcher.start()
        register(email, "Secret-1!")
        signInWithEmail(email, "Secret-1!")
        // The offer of a quick (biometric) sign-in next time, where the phone has biometrics: "No".
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
        launcher.waitFor { launcher.screen is TermsFragment }
        assertTrue("${launcher.screen}", launcher.screen is TermsFragment)
        // The session is read back from the auth storage's preferences under ACCESS_TOKEN, where
        // the app keeps its access token.
        val token = launcher.activity.authRepository.authStorage.preferences.getString("ACCESS_TOKEN", null)
        // The host's token table maps the stored token to its account, which shows the session
        // belongs to this email.
        assertEquals(email, launcher.rest.tokens[token]?.email)
    }

    @Test
    fun backOnHomeAfterTheFirstSignInLeavesTheApp() {
        val email = "h63-first@example.com"
        launcher.start()
        register(email, "Secret-1!")
        signInWithEmail(email, "Secret-1!")
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
        // Both the terms screen and its Accept button must be present, so the click that follows
        // has a target.
        launcher.waitFor { launcher.screen is TermsFragment && launcher.find(launcher.screen!!.requireView(), "Accept") != null }
        launcher.click(launcher.screen!!.requireView(), "Accept")
        launcher.waitFor { launcher.screen is com.pelrotix.halo.ui.home.HomeFragment }
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.home.HomeFragment)
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(1000)
        assertTrue("${launcher.screen}", launcher.activity.isFinishing)
    }

    @Test
    fun wrongPasswordIsShown() {
        val email = "j01-wrong@example.com"
        launcher.start()
        register(email, "Secret-1!")
        // A 300 ms wait after submit leaves the error snackbar still showing when shows starts
        // polling.
        signInWithEmail(email, "Other-2?", 300)
        assertTrue(windowTexts().toString(), shows("Incorrect username or password."))
        assertTrue("${launcher.screen}", launcher.screen is SignInWithEmailFragment)
    }

    @Test
    fun unconfirmedAccountVerifiesItsEmailWithAResentCode() {
        val email = "j01-verify@example.com"
        launcher.start()
        register(email, "Secret-1!", confirm = false)
        // The first code is kept so the resend can be checked to have issued a different one.
        val first = launcher.rest.codeFor(email)
        signInWithEmail(email, "Secret-1!")
        assertTrue("${launcher.screen}", launcher.screen is EmailVerificationFragment)
        assertTrue(launcher.texts().toString(), email in launcher.texts())
        tap("resendButton", 300)
        assertTrue(windowTexts().toString(), shows("We sent a new code to $email"))
        val code = launcher.rest.codeFor(email)!!
        assertTrue(code != first)
        type("codeInput", code)
        tap("submitButton")
        // Both conditions must hold: the host has marked the account confirmed, and the app has
        // returned to the email sign-in.
        launcher.waitFor { launcher.rest.accounts[email]!!.confirmed && launcher.screen is SignInWithEmailFragment }
        assertTrue(launcher.rest.accounts[email]!!.confirmed)
        assertTrue("${launcher.screen}", launcher.screen is SignInWithEmailFragment)
        // Verified on this phone: a wrong password now says so and leaves the user on the sign-in, not on the code.
        type("emailInput", email)
        type("passwordInput", "Other-2?")
        tap("submitButton", 300)
        assertTrue(windowTexts().toString(), shows("Incorrect username or password."))
        assertTrue("${launcher.screen}", launcher.screen is SignInWithEmailFragment)
    }

    /** The fingerprint that the prompt asks for: the phone's biometric check passes and hands back the prompt's cipher. */
    private fun touchSensor() {
        // The cipher the app handed to the prompt is read by reflection from androidx.biometric's
        // view model, which is kept on the activity.
        val model = androidx.lifecycle.ViewModelProvider(launcher.activity)[Class.forName("androidx.biometric.BiometricViewModel") as Class<androidx.lifecycle.ViewModel>]
        val crypto = model.javaClass.getDeclaredMethod("getCryptoObject").apply { isAccessible = true }.invoke(model) as BiometricPrompt.CryptoObject
        // Robolectric's shadow holds the running authentication session in a static field, hence
        // get(null), and the session holds the framework callback.
        val session = ShadowBiometricPrompt::class.java.getDeclaredField("currentAuthenticateSession").apply { isAccessible = true }.get(null)
        val callback = session.javaClass.getDeclaredField("callback").apply { isAccessible = true }.get(session) as android.hardware.biometrics.BiometricPrompt.AuthenticationCallback
        // Succeeding with a result that wraps the prompt's own cipher lets the app use that cipher
        // as though a real sensor had unlocked it.
        callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(android.hardware.biometrics.BiometricPrompt.AuthenticationResult::class.java,
            ClassParameter.from(android.hardware.biometrics.BiometricPrompt.CryptoObject::class.java, android.hardware.biometrics.BiometricPrompt.CryptoObject(crypto.cipher!!)),
            ClassParameter.from(Int::class.javaPrimitiveType, 2)))
        launcher.settle()
    }

    @Test
    fun quickSignInWithBiometrics() {
        val email = "j01-quick@example.com"
        launcher.start()
        register(email, "Secret-1!")
        // With the biometric manager reporting that it can authenticate, the quick sign-in offer
        // appears. The non-null AlertDialog cast below depends on it.
        Shadow.extract<ShadowBiometricManager>(launcher.activity.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        signInWithEmail(email, "Secret-1!")
        // "Yes" to signing in with biometrics next time, then the finger on the sensor.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        launcher.settle(1000)
        touchSensor()
        assertTrue("${launcher.screen}", launcher.screen is TermsFragment)
        // Next time the session has ended at identity: the start offers the biometric sign-in, which signs in again.
        launcher.rest.refreshTokens.values.removeIf { it.email == email }
        launcher.rest.expireAccessTokens(email)
        launcher.start()
        assertTrue("${launcher.screen}", launcher.screen is SignInWithEmailFragment)
        touchSensor()
        assertTrue("${launcher.screen}", launcher.screen is TermsFragment)
        val token = launcher.activity.authRepository.authStorage.preferences.getString("ACCESS_TOKEN", null)
        assertEquals(email, launcher.rest.tokens[token]?.email)
    }

    @Test
    fun signUpWithEmailAsksForTheMailedCode() {
        val email = "j01-signup@example.com"
        launcher.start()
        tap("Sign up")
        tap("signUpWithEmailButton")
        assertTrue("${launcher.screen}", launcher.screen is SignUpWithEmailFragment)
        // The email field is the form's first.
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(email))
        type("given_name_input", "Ann")
        type("family_name_input", "Lee")
        type("phone_input", "2025550143")
        type("password_input", "Secret-1!")
        type("confirm_password_input", "Secret-1!")
        // A lambda re-queries the node on each call, because recomposition can replace it between
        // reads.
        val button = { nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "register_button" } }
        // The button shows its progress until the registration is answered. The spinner animates: frames run only as the clock moves on
        ShadowChoreographer.setPaused(true)
        // The finally block resumes the frames even when an assertion inside fails.
        try {
            // A slow identity host: it answers only once the test lets go of it.
            synchronized(launcher.rest) {
                // The tap happens inside the lock on launcher.rest, so the registration stays
                // unanswered while the progress state is checked.
                tap("register_button", 1000)
                // While waiting, the label must be gone and a node in the button's subtree must
                // carry progress-bar info.
                assertTrue(texts(button()).toString(), "Register" !in texts(button()) && all(button()).any { SemanticsProperties.ProgressBarRangeInfo in it.config })
            }
            // The wait comes after the synchronized block ends, so the host can answer and the app
            // can move to verification.
            launcher.waitFor { launcher.screen is EmailVerificationFragment }
        } finally {
            ShadowChoreographer.setPaused(false)
        }
        val account = launcher.rest.accounts[email]!!
        // The names typed on the form must reach the account's user record at the host.
        assertEquals(listOf("Ann", "Lee"), listOf(account.user["given_name"].asString, account.user["family_name"].asString))
        assertTrue("${launcher.screen}", launcher.screen is EmailVerificationFragment)
        assertTrue(launcher.texts().toString(), email in launcher.texts())
    }

    @Test
    fun forgottenPasswordIsResetWithTheMailedCode() {
        val email = "j01-forgot@example.com"
        launcher.start()
        register(email, "Secret-1!")
        tap("Sign in")
        tap("email_sign_in_button")
        tap("forgotPasswordButton")
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.auth.resetpassword.ForgotPasswordFragment)
        type("emailInput", email)
        tap("submitButton")
        // The code step: the code and the new password, twice.
        assertTrue(launcher.texts().toString(), nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "verificationCodeInput" })
        type("verificationCodeInput", launcher.rest.codeFor(email)!!)
        type("newPasswordInput", "Other-2?x")
        type("confirmPasswordInput", "Other-2?x")
        tap("savePasswordButton")
        launcher.waitFor { launcher.screen is SignInWithEmailFragment }
        // The host's stored password has changed, so the reset was applied and not just shown.
        assertEquals("Other-2?x", launcher.rest.accounts[email]!!.password)
        assertTrue("${launcher.screen}", launcher.screen is SignInWithEmailFragment)
    }

    /** Welcome, "Sign in", then the sign-in option tagged [button]. */
    private fun signInOption(button: String) {
        tap("Sign in")
        assertTrue("${launcher.screen}", launcher.screen is SignInFragment)
        // The options start their sign-in within a second, and the tests then answer them.
        tap(button, 1000)
    }

    /** The session the app then holds belongs to [email] at identity, and the terms are shown next. */
    private fun assertSignedInAs(email: String) {
        assertTrue("${launcher.screen}", launcher.screen is TermsFragment)
        val token = launcher.activity.authRepository.authStorage.preferences.getString("ACCESS_TOKEN", null)
        assertEquals(email, launcher.rest.tokens[token]?.email)
    }

    @Test
    fun signInWithGoogleGoesToTheTerms() {
        val email = "j01-google@example.com"
        launcher.start()
        register(email, "Secret-1!")
        GoogleIdentity.idTokens[email] = launcher.rest.socialCode(email)
        signInOption("google_sign_in_button")
        // Play services' account chooser, started for a result, answers with the account the user picks.
        val chooser = shadowOf(launcher.activity).lastIntentSenderRequest
        // The result goes straight into the activity's result registry under that request code, as
        // the chooser's answer would.
        launcher.activity.activityResultRegistry.dispatchResult(chooser.requestCode, Activity.RESULT_OK, GoogleIdentity.chosen(email))
        launcher.waitFor { launcher.screen is TermsFragment }
        assertSignedInAs(email)
    }

    @Test
    fun signInWithFacebookGoesToTheTerms() {
        val email = "j01-facebook@example.com"
        launcher.start()
        register(email, "Secret-1!")
        signInOption("facebook_sign_in_button")
        // Facebook's login activity, started for a result, answers with a token for the permissions it was asked for.
        val started = shadowOf(launcher.activity).nextStartedActivityForResult
        // The LoginClient.Request the app sent is read back so that the answer can match its
        // application id and permissions.
        val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        assertTrue("${request.permissions}", request.permissions.containsAll(setOf("email", "public_profile")))
        // The token string is the identity host's social code for this email, so identity accepts
        // what the app forwards.
        val token = AccessToken(launcher.rest.socialCode(email), request.applicationId, "10001", request.permissions, null, null, null, null, null, null)
        val data = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token))
        // The result is matched to the started intent and delivered as Facebook's login activity
        // would deliver it.
        shadowOf(launcher.activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        launcher.waitFor { launcher.screen is TermsFragment }
        assertSignedInAs(email)
    }

    /** The WebView under [v]. */
    private fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun signInWithAppleGoesToTheTerms() {
        val email = "j01-apple@example.com"
        launcher.start()
        register(email, "Secret-1!")
        signInOption("apple_sign_in_button")
        assertTrue("${launcher.screen}", launcher.screen is SignInWithAppleFragment)
        val web = webView(launcher.screen!!.requireView())!!
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://appleid.apple.com/auth/authorize"))
        // Apple's page redirects to identity's login with the code and the ID token in the fragment.
        val redirect = Uri.parse("https://identity.example/login#code=apple-auth-code&id_token=${launcher.rest.socialCode(email)}")
        // The redirect is handed to the app's WebViewClient as a navigation would be. The app
        // reads the code and the id_token from the URL fragment and completes the sign-in.
        web.webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        launcher.waitFor { launcher.screen is TermsFragment }
        assertSignedInAs(email)
    }
}
