/*
 * Signs users in and out and keeps the result in one AuthState flow and in local storage.
 * signInWithPassword and signInWithSocialProvider set LOADING and send the request through
 * requestExecutor.executeSafely. On SUCCESS with a body they save the three tokens and set AUTH;
 * otherwise they set NOT_AUTH and return a failed Result carrying the server message or an empty
 * one. The other request methods only map the response status to a Result. logoutFlow clears
 * tokens, preferences and profile fields, while refreshSession and refreshProfile renew tokens and
 * profile fields.
 */
package app.auth2

import androidx.core.content.edit
import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.avatar.AvatarRepository
import auth.AuthApi
import auth.LogoutApi
import auth.TokenApi
import auth.model.ConfirmEmailRequest
import auth.model.LoginRequest
import auth.model.RefreshTokenRequest
import auth.model.RegisterRequest
import auth.model.RequestResetPasswordRequest
import auth.model.ResendConfirmationCodeRequest
import auth.model.ResetPasswordRequest
import com.google.gson.Gson
import com.pelrotix.halo.domain.auth.BiometricHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger2
import app.util2.LoadState
import app.util2.PreferenceStore

/**
 * authStorage, avatarRepository and logoutEventHandler are public, so callers can reach the token
 * store and the logout holder directly; scope is used only to launch the server-side logout.
 */
class AuthRepository(
    val authStorage: TokenStore,
    private val oAuthService: TokenApi,
    private val authService: LogoutApi,
    private val loginService: AuthApi,
    private val preferencesStorage: PreferenceStore,
    val avatarRepository: AvatarRepository,
    private val scope: CoroutineScope,
    val logoutEventHandler: FlowHolder,
    private val requestExecutor: ApiResponseHandler,
    private val sessionClearer: ApiClient
) {

    /**
     * Starts at NOT_AUTH and is written only here; signInWithPassword, signInWithSocialProvider,
     * refreshSession and the logout path all set LOADING first, then settle on AUTH or NOT_AUTH.
     */
    private val authState = MutableStateFlow(AuthState.NOT_AUTH)

    /**
     * Read-only view; as a StateFlow it gives new collectors the current value at once and skips
     * repeated equal values.
     */
    val authStateFlow: StateFlow<AuthState> = authState.asStateFlow()

    // Clears the stored session whenever a logout event passes through
    val logoutFlow = logoutEventHandler.flow.onEach {

        // onEach is lazy, so nothing below runs unless some caller collects logoutFlow itself.
        authState.value = AuthState.LOADING

        // -- Clear Auth
        authStorage.setIdToken(null)
        authStorage.setAccessToken(null)
        authStorage.setRefreshToken(null)
        // Removed by key from authStorage.preferences, the same store whose REFRESH_TOKEN entry
        // refreshSession reads.
        authStorage.preferences.edit {
            remove("CLIENT_CREDENTIALS_TOKEN")
        }

        // -- Clear Preferences
        preferencesStorage.setSelectedPropertyId(null)
        preferencesStorage.setSelectedPropertyName(null)
        preferencesStorage.setSelectedPropertySpaceId(null)
        preferencesStorage.setRecentDevices(emptyList())

        // -- Clear Profile
        authStorage.setUserId(null)
        authStorage.setFirstName(null)
        authStorage.setLastName(null)
        authStorage.setEmail(null)
        authStorage.setPhoneNumber(null)
        // AVATAR_FILENAME is the key refreshProfile writes, and refreshProfile never removes it,
        // so this is the only place it is cleared.
        authStorage.preferences.edit {
            remove("AVATAR_FILENAME")
            remove("USER_NAME")
        }

        // Runs before NOT_AUTH is published, so observers reacting to NOT_AUTH find the clients
        // already cleared.
        sessionClearer.clearClients()

        authState.value = AuthState.NOT_AUTH

        // -- Server side logout
        scope.launch {
            // Launched after local state is cleared, so the device is logged out even if this
            // request is slow or throws; the collector does not wait for it, and errors are only
            // logged.
            try {
                authService.logout()
            } catch (e: Exception) {
                Logger2.error("Logout API error: $e")
            }
        }
    }

    /**
     * Sends the email and code as a ConfirmEmailRequest and maps the status to a Result; nothing
     * is stored and authState is left as it was.
     */
    suspend fun signInWithCredentials(
        email: String,
        credentials: String
    ): Result<Unit> {
        val resourceResponse = requestExecutor.executeSafely(
            loginService.confirm(
                ConfirmEmailRequest(
                    email = email,
                    confirmationCode = credentials
                )
            ),
            true
        )
        // Any status other than SUCCESS or ERROR becomes a failure with an empty message, the same
        // as an ERROR that carried no message.
        when (resourceResponse.status) {
            LoadState.SUCCESS -> {
                return Result.success(Unit)
            }

            LoadState.ERROR -> {
                return Result.failure(Exception(resourceResponse.message ?: ""))
            }

            else -> {
                return Result.failure(Exception(""))
            }
        }
    }

    /**
     * Parses the JSON written by saveCredentials back into a CiphertextWrapper; it returns null
     * when nothing is saved, while malformed JSON makes Gson throw.
     */
    fun getStoredCredentials(): BiometricHelper.CiphertextWrapper? {
        val ciphertextJson = authStorage.preferences.getString("ENCRYPTED_CREDENTIALS", null)
        return ciphertextJson?.let { Gson().fromJson(it, BiometricHelper.CiphertextWrapper::class.java) }
    }

    /**
     * Only a SUCCESS with a body stores tokens and sets AUTH; every other outcome sets NOT_AUTH,
     * even if the user was AUTH before, and leaves previously stored tokens untouched.
     */
    suspend fun signInWithPassword(
        email: String,
        password: String
    ): Result<Unit> {
        authState.value = AuthState.LOADING

        val resourceResponse = requestExecutor.executeSafely(
            loginService.login(
                LoginRequest(
                    email = email,
                    password = password
                )
            ),
            true
        )

        when (resourceResponse.status) {
            LoadState.SUCCESS -> {
                // SUCCESS with a null body counts as failure: the state returns to NOT_AUTH and
                // the Result message is empty.
                resourceResponse.data?.let {
                    // Tokens are saved before AUTH is published, so a collector reacting to AUTH
                    // can already read them.
                    authStorage.saveTokens(
                        idToken = it.idToken,
                        accessToken = it.accessToken,
                        refreshToken = it.refreshToken
                    )
                    authState.value = AuthState.AUTH
                    return Result.success(Unit)
                } ?: run {
                    authState.value = AuthState.NOT_AUTH
                    return Result.failure(Exception(""))
                }
            }

            LoadState.ERROR -> {
                authState.value = AuthState.NOT_AUTH
                return Result.failure(Exception(resourceResponse.message ?: ""))
            }

            else -> {
                authState.value = AuthState.NOT_AUTH
                return Result.failure(Exception(""))
            }
        }
    }

    /**
     * The when over SocialProvider is exhaustive, so a new provider constant will not compile
     * until it gets a name here; for example, GOOGLE is sent as "google".
     */
    suspend fun signInWithSocialProvider(
        provider: SocialProvider,
        token: String
    ): Result<Unit> {
        authState.value = AuthState.LOADING

        val resourceResponse = requestExecutor.executeSafely(
            oAuthService.providerCallback(
                provider = when (provider) {
                    SocialProvider.GOOGLE -> "google"
                    SocialProvider.FACEBOOK -> "facebook"
                    SocialProvider.APPLE -> "apple"
                },
                token = token,
                clientId = "YOUR_CLIENT_ID",
                clientSecret = "YOUR_CLIENT_SECRET"
            ),
            true
        )

        when (resourceResponse.status) {
            LoadState.SUCCESS -> {
                resourceResponse.data?.let {
                    authStorage.saveTokens(
                        idToken = it.idToken,
                        accessToken = it.accessToken,
                        refreshToken = it.refreshToken
                    )
                    authState.value = AuthState.AUTH
                    return Result.success(Unit)
                } ?: run {
                    authState.value = AuthState.NOT_AUTH
                    return Result.failure(Exception(""))
                }
            }

            // Same mapping as signInWithPassword, except that the error message is also logged
            // before it is returned.
            LoadState.ERROR -> {
                val message = resourceResponse.message ?: ""

                Logger2.log("loginWithSocialService error: $message")

                authState.value = AuthState.NOT_AUTH
                return Result.failure(Exception(message))
            }

            else -> {
                authState.value = AuthState.NOT_AUTH
                return Result.failure(Exception(""))
            }
        }
    }

    /**
     * Each constant maps to the lowercase provider string that signInWithSocialProvider sends.
     */
    enum class SocialProvider { GOOGLE, FACEBOOK, APPLE }

    /**
     * Reads the refresh token from preferences, stores whatever the token API returns via
     * saveTokenData and sets AUTH; an exception from the request or the save sets NOT_AUTH
     * instead, and nothing is returned, so callers learn the outcome only from authStateFlow.
     */
    suspend fun refreshSession() {
        authState.value = AuthState.LOADING

        try {
            // A missing token does not skip the request; it is sent as an empty string.
            val refreshToken = authStorage.preferences.getString("REFRESH_TOKEN", null) ?: ""
            val response = oAuthService.refreshToken(
                RefreshTokenRequest(refreshToken)
            )
            authStorage.saveTokenData(response)

            authState.value = AuthState.AUTH
        } catch (e: Exception) {
            authState.value = AuthState.NOT_AUTH
        }
    }

    /**
     * No tokens are stored and authState is untouched whatever the result, so registering on its
     * own never moves the state to AUTH.
     */
    suspend fun registerUser(
        email: String, firstName: String, lastName: String, phoneNumber: String,
        password: String, passwordConfirmation: String,
    ): Result<Unit> {
        val resourceResponse = requestExecutor.executeSafely(
            loginService.register(
                RegisterRequest(
                    email = email,
                    firstName = firstName,
                    lastName = lastName,
                    phoneNumber = phoneNumber,
                    password = password,
                    passwordConfirmation = passwordConfirmation
                )
            ),
            true
        )
        when (resourceResponse.status) {
            LoadState.SUCCESS -> {
                return Result.success(Unit)
            }

            LoadState.ERROR -> {
                return Result.failure(Exception(resourceResponse.message ?: ""))
            }

            else -> {
                return Result.failure(Exception(""))
            }
        }
    }

    /**
     * Calls sendPasswordEmail with a RequestResetPasswordRequest; on success it returns the body's
     * message, or an empty string when the body or its message is null.
     */
    suspend fun fetchProfileName(email: String): Result<String> {
        val resourceResponse = requestExecutor.executeSafely(
            loginService.sendPasswordEmail(
                RequestResetPasswordRequest(
                    email = email
                )
            ),
            true
        )
        when (resourceResponse.status) {
            LoadState.SUCCESS -> {
                return Result.success(resourceResponse.data?.message ?: "")
            }

            LoadState.ERROR -> {
                return Result.failure(Exception(resourceResponse.message ?: ""))
            }

            else -> {
                return Result.failure(Exception(""))
            }
        }
    }

    /**
     * Calls resend with a ResendConfirmationCodeRequest for the email and only maps the status to
     * a Result; no stored state is touched.
     */
    suspend fun requestPasswordReset(email: String): Result<Unit> {
        val resourceResponse = requestExecutor.executeSafely(
            loginService.resend(
                ResendConfirmationCodeRequest(
                    email = email
                )
            ),
            true
        )
        when (resourceResponse.status) {
            LoadState.SUCCESS -> {
                return Result.success(Unit)
            }

            LoadState.ERROR -> {
                return Result.failure(Exception(resourceResponse.message ?: ""))
            }

            else -> {
                return Result.failure(Exception(""))
            }
        }
    }

    /**
     * Passes credentials as authCode together with both password fields; on success it returns the
     * body's message, or an empty string when that is null.
     */
    suspend fun exchangeAuthCode(
        email: String, credentials: String,
        newPassword: String, passwordConfirmation: String
    ): Result<String> {
        val resourceResponse = requestExecutor.executeSafely(
            loginService.resetPassword(
                ResetPasswordRequest(
                    email = email,
                    authCode = credentials,
                    password = newPassword,
                    confirmationPassword = passwordConfirmation
                )
            ),
            true
        )
        when (resourceResponse.status) {
            LoadState.SUCCESS -> {
                return Result.success(resourceResponse.data?.message ?: "")
            }

            LoadState.ERROR -> {
                return Result.failure(Exception(resourceResponse.message ?: ""))
            }

            else -> {
                return Result.failure(Exception(""))
            }
        }
    }

    /**
     * Serialises with a new Gson into the key that getStoredCredentials reads back.
     */
    fun saveCredentials(ciphertext: BiometricHelper.CiphertextWrapper?) {
        val ciphertextJson = ciphertext?.let { Gson().toJson(it) }
        authStorage.preferences.edit {
            // null forgets the stored credentials
            if (ciphertextJson == null) remove("ENCRYPTED_CREDENTIALS") else putString("ENCRYPTED_CREDENTIALS", ciphertextJson)
        }
    }

    // --- Refresh -------------------------------------------------------------------------------

    suspend fun refreshProfile(): Boolean {
        // Without a stored user id it returns false before any request is made.
        val userId = authStorage.getUserProfile().id ?: return false
        val resourceResponse = avatarRepository.fetchUserCached(userId)
        val data = resourceResponse.data

        // Both conditions are needed: SUCCESS with null data also returns false, and on false
        // every stored profile field keeps its old value.
        return if (resourceResponse.status == LoadState.SUCCESS && data != null) {
            authStorage.setUserId(data.id)
            authStorage.setFirstName(data.firstName)
            authStorage.setLastName(data.lastName)
            authStorage.setEmail(data.email)
            authStorage.setPhoneNumber(data.phoneNumber)
            // Written only when present, so a null avatarFilename keeps the previously stored
            // filename.
            authStorage.preferences.edit {
                data.avatarFilename?.let { putString("AVATAR_FILENAME", it) }
            }
            true
        } else {
            false
        }
    }

    /**
     * NOT_AUTH at start, after logout and after any failed sign-in or refresh; LOADING while one
     * of these is in progress; AUTH only after tokens have been saved.
     */
    enum class AuthState {
        NOT_AUTH,
        LOADING,
        AUTH
    }
}
