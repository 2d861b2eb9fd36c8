/*
 * Unlinks one integration account on the server, then deletes the alexa notification preference if
 * one exists and drops the account from the view model's list. A failed unlink posts its message
 * to authStatus, if there is one, and stops before any local change is made.
 */
package app.notifications

import app.account.LinkedAccount
import com.pelrotix.halo.domain.settings.LinkedAccountsViewModel
import app.util2.LoadState
import app.util2.Resource
import kotlinx.coroutines.CoroutineScope

internal class RemoveAlexaAccountJob(private val viewModel: LinkedAccountsViewModel, private val accountId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val accountsRepository = viewModel.linkedAccountsRepository
        val response = accountsRepository.requestExecutor.execute(accountsRepository.api.unlinkIntegration(accountId), false)
        if (response.status != LoadState.SUCCESS) {
            response.message?.let { message ->
                viewModel.authStatus.postValue(Resource(LoadState.ERROR, message = message))
            }
            return
        }

        val linkedAccounts = viewModel.linkedAccounts.value?.data?.toMutableList()
        // Preferences are reloaded to find the id of the alexa entry; that entry is deleted
        // whichever account was unlinked.
        val notifications = viewModel.sessionStore.loadPreferences().data
        val alexaDetails = notifications?.data?.firstOrNull { it.notificationType == "alexa" }
        alexaDetails?.let { details ->
            val sessionStore = viewModel.sessionStore
            sessionStore.requestExecutor.execute(sessionStore.service.deleteNotificationPreference(details.notificationId), true)
        }

        // When there is no current list, an empty list is posted instead of keeping the old value.
        if (!linkedAccounts.isNullOrEmpty()) {
            linkedAccounts.removeIf { it.accountId == accountId }
            viewModel.linkedAccounts.postValue(OnceValue(linkedAccounts.toMutableList()))
        } else {
            viewModel.linkedAccounts.postValue(OnceValue(mutableListOf<LinkedAccount>().toMutableList()))
        }
    }
}
