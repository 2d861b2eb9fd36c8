// Stand-in for Google's sign-in on the phone (Play services' Google Identity and its account token service), which no
// run has: Robolectric shadows (named in src/test/resources/robolectric.properties) of Identity.getSignInClient and
// GoogleAuthUtil.getToken. The One Tap request answers with Play services' account chooser; the chooser's result for
// an account is `GoogleIdentity.chosen(account)`, and an account's ID token is the one the run gives it in `idTokens`.
package hosts.google

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.ConcurrentHashMap

object GoogleIdentity {
    /** The ID token of each Google account on the phone, by account name (its email). */
    val idTokens: MutableMap<String, String> = ConcurrentHashMap()

    /** The account chooser's result when the user picks [account]: its credential, as Play services hands it back. */
    fun chosen(account: String): Intent = Intent().putExtra(CREDENTIAL, SignInCredential::class.java.declaredConstructors.single()
        .apply { isAccessible = true }.newInstance(account, null, null, null, null, null, idTokens[account], null, null) as SignInCredential)

    private const val CREDENTIAL = "sign_in_credential"

    /** The One Tap client: the chooser for a sign-in request, the credential from the chooser's result. */
    class Client(private val context: Context) : SignInClient {
        override fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> = Tasks.forResult(BeginSignInResult(
            PendingIntent.getActivity(context, 0, Intent("com.google.android.gms.auth.api.identity.CHOOSE_ACCOUNT"), PendingIntent.FLAG_IMMUTABLE)))

        override fun getSignInCredentialFromIntent(data: Intent?): SignInCredential =
            data?.getParcelableExtra(CREDENTIAL) ?: throw ApiException(Status(CommonStatusCodes.CANCELED))

        override fun getPhoneNumberHintIntent(request: com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest) = throw UnsupportedOperationException()
        override fun getSignInIntent(request: com.google.android.gms.auth.api.identity.GetSignInIntentRequest) = throw UnsupportedOperationException()
        override fun signOut(): Task<Void> = Tasks.forResult(null)
        override fun getPhoneNumberFromIntent(data: Intent?) = throw UnsupportedOperationException()
        override fun getApiKey() = throw UnsupportedOperationException()
    }
}

@Implements(Identity::class)
class ShadowIdentity {
    companion object {
        @JvmStatic @Implementation
        fun getSignInClient(context: Context): SignInClient = GoogleIdentity.Client(context)
    }
}

@Implements(GoogleAuthUtil::class)
class ShadowGoogleAuthUtil {
    companion object {
        /** The ID token of [accountName]; an account the phone does not hold is refused. */
        @JvmStatic @Implementation
        fun getToken(context: Context, accountName: String, scope: String): String =
            GoogleIdentity.idTokens[accountName] ?: throw GoogleAuthException("BadAuthentication")
    }
}
