/*
 * Keeps the signed-in user's tokens and profile in a private SharedPreferences file whose name
 * comes from a string resource, and gives the id token to callers through CognitoTokenProvider.
 * saveTokens after sign-in and saveTokenData after a refresh both write tokens and clear the
 * REFRESH_TOKEN_INVALID flag. Both then decode the id token's claims into the profile keys that
 * getUserProfile reads back. Writes go through apply(), which updates the in-memory values at once
 * and writes the file in the background, so a read right after a setter sees the new value.
 */
package app.auth2

import android.content.Context
import android.content.SharedPreferences
import app.auth3.PreferenceUtils
import app.mqtt2.CognitoTokenProvider
import app.userinfo.UserInfoDomain
import auth.model.RefreshTokenResponse
import com.pelrotix.halo.R
import android.util.Base64
import org.json.JSONObject
import timber.log.Timber

class TokenStore(
    context: Context
) : CognitoTokenProvider {
    /**
     * selectedProperty also reads this file, so the selected property keys live here too, and code
     * outside the class can read or edit any key through it.
     */
    val preferences : SharedPreferences

    init {
        val preferencesFileKey = context.getString(R.string.preference_file_key)
        preferences = context.getSharedPreferences(preferencesFileKey, Context.MODE_PRIVATE)
        // Timber.tag sets the tag for the next log call only, so it applies to the line that
        // follows.
        Timber.tag("ACCESS TOKEN")
        // Only whether a token is stored is logged, never the token itself.
        Timber.d(if (preferences.getString("ACCESS_TOKEN", null) != null) "present" else "missing")
    }

    override fun getIdToken(): String? {
        return preferences.getString("ID_TOKEN", null)
    }

    /**
     * Each setter removes the stored value for a null value, so a claim that comes back null is
     * no longer stored.
     */
    fun saveUserProfile(idToken: String) {
        // The claims are the JWT's second, base64url-encoded part.
        val claims = JSONObject(String(Base64.decode(idToken.split(".")[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        // Any parse failure throws above, before a field is written: a token with no dot gives an
        // index error, and a bad payload gives an IllegalArgumentException or JSONException. A
        // missing claim reaches its setter as null.
        setUserId(claims.optString("sub", null))
        setFirstName(claims.optString("given_name", null))
        setLastName(claims.optString("family_name", null))
        setEmail(claims.optString("email", null))
        setPhoneNumber(claims.optString("phone_number", null))
    }

    /**
     * With no stored access token, the template yields the text Bearer null.
     */
    fun getAuthorizationHeader() : String {
        return "Bearer ${preferences.getString("ACCESS_TOKEN", null)}"
    }

    fun getPendingAvatar(): String? {
        return preferences.getString("PENDING_AVATAR", null)
    }

    fun getUserProfile(): UserInfoDomain {
        // status is always null here, and any key that was never written comes back null.
        val userProfile = UserInfoDomain(
            id = preferences.getString("USER_ID", null),
            status = null,
            firstName = preferences.getString("FIRST_NAME", null),
            lastName = preferences.getString("LAST_NAME", null),
            email = preferences.getString("EMAIL", null),
            avatarFilename = preferences.getString("AVATAR_FILENAME", null),
            userName = preferences.getString("USER_NAME", null),
            phoneNumber = preferences.getString("PHONE_NUMBER", null)
        )

        return userProfile
    }
    /**
     * Tokens are written before the profile, so if the id token cannot be decoded, the tokens stay
     * saved while the profile keys keep their old values.
     */
    fun saveTokens(idToken: String, accessToken: String, refreshToken: String) {
        setIdToken(idToken)
        setAccessToken(accessToken)
        setRefreshToken(refreshToken)
        with (preferences.edit()) {
            putBoolean("REFRESH_TOKEN_INVALID", false)
            apply()
        }
        saveUserProfile(idToken)
    }

    /**
     * Unlike saveTokens, this writes no refresh token, so the one stored at sign-in stays.
     */
    fun saveTokenData(tokenData: RefreshTokenResponse) {
        setIdToken(tokenData.idToken)
        setAccessToken(tokenData.accessToken)
        with (preferences.edit()) {
            putBoolean("REFRESH_TOKEN_INVALID", false)
            apply()
        }
        // This decodes whatever id token is stored after setIdToken, not tokenData.idToken
        // directly; with none stored, !! throws NullPointerException.
        saveUserProfile(preferences.getString("ID_TOKEN", null)!!)
    }

    /**
     * A null token removes the stored token.
     */
    fun setAccessToken(accessToken: String?) {
        with (PreferenceUtils.editorFor(preferences, "preferences", "ACCESS_TOKEN")) {
            accessToken?.let {
                putString("ACCESS_TOKEN", accessToken)
            }
            apply()
        }
    }

    fun setConfirmationEmail(confirmationEmail: String?) {
        with (preferences.edit()) {
            // putString with a null value removes the key, so null clears the confirmation email.
            putString("CONFIRMATION_EMAIL", confirmationEmail)
            apply()
        }
    }

    fun setEmail(email: String?) {
        with (PreferenceUtils.editorFor(preferences, "preferences", "EMAIL")) {
            email?.let {
                putString("EMAIL", it)
            }
            apply()
        }
    }

    fun setFirstName(firstName: String?) {
        with (PreferenceUtils.editorFor(preferences, "preferences", "FIRST_NAME")) {
            firstName?.let {
                putString("FIRST_NAME", it)
            }
            apply()
        }
    }

    fun setIdToken(idToken: String?) {
        with (PreferenceUtils.editorFor(preferences, "preferences", "ID_TOKEN")) {
            idToken?.let {
                putString("ID_TOKEN", idToken)
            }
            apply()
        }
    }

    fun setLastName(lastName: String?) {
        with (PreferenceUtils.editorFor(preferences, "preferences", "LAST_NAME")) {
            lastName?.let {
                putString("LAST_NAME", it)
            }
            apply()
        }
    }

    fun setPendingAvatar(pendingAvatarFileName: String?) {
        with (preferences.edit()) {
            remove("PENDING_AVATAR")
            // A null name removes the key, and this put replaces the remove queued earlier in the
            // same editor.
            putString("PENDING_AVATAR", pendingAvatarFileName)
            apply()
        }
    }

    fun setPhoneNumber(phoneNumber: String?) {
        with (PreferenceUtils.editorFor(preferences, "preferences", "PHONE_NUMBER")) {
            phoneNumber?.let {
                putString("PHONE_NUMBER", it)
            }
            apply()
        }
    }

    fun setRefreshToken(refreshToken: String?) {
        with (PreferenceUtils.editorFor(preferences, "preferences", "REFRESH_TOKEN")) {
            refreshToken?.let {
                putString("REFRESH_TOKEN", it)
            }
            apply()
        }
    }

    fun setUserId(userId: String?) {
        with (PreferenceUtils.editorFor(preferences, "preferences", "USER_ID")) {
            userId?.let {
                putString("USER_ID", it)
            }
            apply()
        }
    }

    /** The property selected in the app's preferences (the same file); no id when none was stored. */
    fun selectedProperty(): app.home.tasks.SelectedPropertyInfo = app.home.tasks.SelectedPropertyInfo(
        propertyId = preferences.getString("SELECTED_PROPERTY_ID", null),
        propertyName = preferences.getString("SELECTED_PROPERTY_NAME", null).orEmpty()
    )
}
