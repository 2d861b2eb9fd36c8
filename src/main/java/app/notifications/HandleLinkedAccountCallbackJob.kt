/*
 * Completes account linking from a redirect URI by matching its state and code against the state
 * token and verifier saved in preferences, and then posting the code and verifier to the
 * repository. On success the returned account is appended to the current list, and when Alexa is
 * being linked an alexa notification preference is created as well. On failure the error goes to
 * authStatus. Any missing or mismatched value ends the job with no change.
 */
package app.notifications

import android.net.Uri
import app.account.LinkedAccount
import com.pelrotix.halo.domain.settings.LinkedAccountsViewModel
import linkedaccounts.LinkedAccountDomain
import linkedaccounts.LinkedAccountPostDomain
import app.util2.LoadState
import app.util2.Resource
import app.util2.StateTokenValidator

internal class HandleLinkedAccountCallbackJob(private val viewModel: LinkedAccountsViewModel, private val redirectUri: Uri, private val linkAlexa: Boolean) {
    suspend fun run() {
        // Both saved values default to an empty string, which the checks below treat the same as
        // missing.
        val storedState = viewModel.preferencesStorage.preferences.getString("LINKED_ACCOUNT_STATE_KEY", "")
        val codeVerifier = viewModel.preferencesStorage.preferences.getString("LINKED_ACCOUNT_CODE_KEY", "")
        val code = redirectUri.getQueryParameter("code")
        val state = redirectUri.getQueryParameter("state")

        // The code is used only when the redirect state equals the saved one and the saved token
        // also passes StateTokenValidator.
        if (!state.isNullOrEmpty() && !storedState.isNullOrEmpty() && state == storedState) {
            val isValidState = StateTokenValidator.validate(storedState)

            if (!codeVerifier.isNullOrEmpty() && !code.isNullOrEmpty() && isValidState) {
                viewModel.preferencesStorage.setLinkedAccountState(null)
                val domain = LinkedAccountPostDomain(code, codeVerifier, if (linkAlexa) 1 else 0)
                val response = viewModel.linkedAccountsRepository.linkAccount(domain)

                // A null message is replaced by an empty string, so a failed link sets an ERROR
                // status in every case.
                if (response.status != LoadState.SUCCESS) {
                    response.message?.let { message ->
                        viewModel.authStatus.value = Resource(LoadState.ERROR, message = message)
                    } ?: run {
                        viewModel.authStatus.value = Resource(LoadState.ERROR, message = "")
                    }
                } else {
                    if (linkAlexa) {
                        val sessionStore = viewModel.sessionStore
                        sessionStore.requestExecutor.execute(sessionStore.service.createNotificationPreference("alexa"), true)
                    }

                    // Current accounts are converted to domain objects so the new one can be
                    // appended, then all are mapped back to LinkedAccount; with no current list,
                    // the result holds only the new account.
                    val existingAccounts = viewModel.linkedAccounts.value?.data?.map { LinkedAccountDomain(it.accountId, it.type, it.username) }?.toMutableList() ?: mutableListOf()
                    val newAccount = response.data
                    if (newAccount != null) {
                        existingAccounts.add(newAccount)
                    }
                    viewModel.linkedAccounts.postValue(OnceValue(existingAccounts.toMutableList().map { LinkedAccount(it.accountId, it.type, it.username) }))
                }
            }
        }
    }
}
