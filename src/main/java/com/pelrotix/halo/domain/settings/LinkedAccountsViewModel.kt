/*
 * Runs a browser-based account-linking flow and loads the user's linked accounts, reporting
 * results through LiveData. startAuthFlow must run first: it makes a random state token, saves it
 * in preferences and opens the link URL. onAuthCallback then checks the state returned in the
 * redirect against the saved one, stores the returned code on a match and clears the saved state.
 * If the check passes, it asks the repository for the skill URL and posts it to linkResult.
 * loadLinkedAccounts fetches integrations separately, and all repository work runs on the io
 * dispatcher from SettingsProvider.
 */
package com.pelrotix.halo.domain.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat.startActivity
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.LinkedAccount
import app.account.LinkedAccountUrl
import app.integrations.linking.LinkedAccountRepository
import app.notifications.OnceValue
import app.util2.LoadState
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.SingleEventLiveData
import app.util2.StateTokenValidator
import app.di4.SettingsProvider
import kotlinx.coroutines.launch
import linkedaccounts.LinkedAccountUrlDomain
import notifications.NotificationPreferencesRepository
import java.security.SecureRandom
import kotlin.random.asKotlinRandom
import app.notifications.HandleLinkedAccountCallbackJob

class LinkedAccountsViewModel(
    val preferencesStorage: PreferenceStore,
    val linkedAccountsRepository: LinkedAccountRepository,
    val sessionStore: NotificationPreferencesRepository,
    val dispatchers: SettingsProvider
) : ViewModel() {
    /**
     * Filled only by loadLinkedAccounts through postValue, since it is set from the io coroutine.
     */
    val linkedAccounts = MutableLiveData<OnceValue<List<LinkedAccount>>>()
    /**
     * Receives the skill URL after an accepted callback, or an empty URL when no URL data came
     * back.
     */
    val linkResult = MutableLiveData<OnceValue<LinkedAccountUrl>?>()

    /**
     * Posts an ERROR Resource when the callback's state fails the check, so the screen can report
     * a rejected link.
     */
    val authStatus = SingleEventLiveData<Resource<String>>()

    /**
     * When code is null, the state check is skipped and the URL request goes ahead with
     * performLinking false. When linkSuccess is null, the repository is not called at all and an
     * empty URL is posted.
     */
    fun onAuthCallback(code: Uri?, linkSuccess: Boolean?) {
        viewModelScope.launch(dispatchers.io()) {
            var isStateAccepted = true
            if (code != null) {
                val savedState = preferencesStorage.preferences.getString(
                    "LINKED_ACCOUNT_STATE_KEY", ""
                )
                val stateTokenValidator = savedState?.let { StateTokenValidator.validate(it) }
                val preferenceStore = preferencesStorage

                val returnedState = code.getQueryParameter("state")

                // All three must hold: the validator accepts the saved token, the token is not
                // empty (the default "" fails here), and it equals the redirect's state exactly.
                val isValidStateToken = stateTokenValidator!! &&
                    !savedState.isNullOrEmpty() &&
                    savedState == returnedState

                if (!isValidStateToken) {
                    isStateAccepted = false
                    authStatus.postValue(Resource(LoadState.ERROR, null, "", null))
                } else {
                    val tokenCode = code.getQueryParameter("code")

                    // The code is written only when present and non-empty; the saved state is
                    // cleared after this either way.
                    preferenceStore.preferences.edit {
                        if (tokenCode != null && tokenCode.isNotEmpty()) {
                            putString(
                                "LINKED_ACCOUNT_CODE_KEY", tokenCode
                            )
                        }
                    }
                }

                // The saved state token is cleared whether or not it matched
                preferenceStore.setLinkedAccountState(null)
            }

            // A rejected state stops here, so linkResult is not posted and only authStatus reports
            // the failure.
            if (!isStateAccepted) {
                return@launch
            }

            // For example, linkSuccess=true with a non-null code calls
            // getSkillUrl(performLinking=true, updateNotification=true), and a result without data
            // falls back to LinkedAccountUrlDomain("").
            val repsonse = linkSuccess?.let {
                linkedAccountsRepository.getSkillUrl(
                    performLinking = code != null, updateNotification = it
                )
            }?.data ?: LinkedAccountUrlDomain("")



            linkResult.postValue(OnceValue(LinkedAccountUrl(url = repsonse.url)))
        }
    }

    /**
     * Completes linking from the skill's redirect [redirectUri] (its code and state), linking the
     * voice assistant's notifications too when [linkAlexa].
     */
    suspend fun handleLinkedAccountCallback(redirectUri: Uri, linkAlexa: Boolean) =
        HandleLinkedAccountCallbackJob(this, redirectUri, linkAlexa).run()

    @SuppressLint("NullSafeMutableLiveData")
    fun loadLinkedAccounts() {
        viewModelScope.launch(dispatchers.io()) {
            // Only page 1 is requested, and a missing page becomes an empty list, so observers
            // still get a value.
            val page = linkedAccountsRepository.getIntegrations(1).data
            val integrations = page?.data ?: emptyList()

            linkedAccounts.postValue(OnceValue(integrations.map {
                LinkedAccount(
                    id = it.id,
                    type = it.type,
                    username = it.username
                )
            }))
        }
    }

    fun startAuthFlow(context: Context, url: String) {
        val alphabet: List<Char> = ('A'..'Z') + ('a'..'z')

        // This gives 62 characters, from which 12 are drawn with SecureRandom to make the nonce.
        val allowedChars = ('0'..'9') + alphabet
        val secureRandom = SecureRandom().asKotlinRandom()
        val nonce = (1..12)
            .map { allowedChars.random(secureRandom) }
            .joinToString("")

        val osUtils = java.util.Base64.getEncoder();

        val os: String = "Android"

        // This part is Base64 of the decimal digits of the current time in milliseconds.
        val pid: String = osUtils.encodeToString(System.currentTimeMillis().toString().toByteArray())

        // State token: Base64 of "Android.<base64 time>.<base64 nonce>", checked again in onAuthCallback
        val stateToken: String = osUtils.encodeToString((os + "." + pid + "." + osUtils.encodeToString(
            nonce.toByteArray()
        )).toByteArray())

        // The token is saved before the browser opens so that onAuthCallback has something to
        // compare against.
        preferencesStorage.setLinkedAccountState(stateToken)

        // The state is appended with "&", so url is expected to already carry a query string.
        startActivity(
            context,
            Intent(Intent.ACTION_VIEW, Uri.parse(url + "&state=" + stateToken)),
            null
        )
    }
}
