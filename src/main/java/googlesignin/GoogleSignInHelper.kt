package googlesignin

import android.content.Context
import com.google.android.gms.auth.GoogleAuthUtil

/** Asks Google Play services for an ID token of the signed-in Google account. */
object GoogleSignInHelper {
    /** The web client id that the One Tap request (SignInFragment2) also names. */
    const val WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"

    /** Blocks until Play services answers; throws when the account or the services fail. */
    fun requestIdToken(context: Context, accountName: String): String =
        GoogleAuthUtil.getToken(context, accountName, "audience:server:client_id:$WEB_CLIENT_ID")
}
