/*
 * Sends an invite for the view model's selected contacts and reports progress to observers by
 * posting InviteState values to pendingAction.
 */
package app.people.actions

import api.dto.AddUserRequestEntity
import app.user.UserRequestEntity
import com.pelrotix.halo.domain.people.ContactsViewModel
import app.util2.LoadState

/**
 * Invite a set of contacts as users
 */
class InviteContacts(
  private val viewModel: ContactsViewModel,
  private val query: String
) {

  suspend operator fun invoke() {
    // postValue lets observers see Loading before the request starts, even when this runs off the
    // main thread.
    viewModel.pendingAction.postValue(InviteState.Loading)

    try {
      // The selected contacts' e-mails are each wrapped in a UserRequestEntity, and the list is
      // sent together with query.
      val result = viewModel.settings.fetchPage(
        query,
        request = AddUserRequestEntity(viewModel.collectEmails(viewModel.selectedContacts).map { user ->
            UserRequestEntity(user)
        })
      )

      when (result.status) {
        LoadState.SUCCESS -> viewModel.pendingAction.postValue(InviteState.Success)
        LoadState.ERROR -> viewModel.pendingAction.postValue(InviteState.InviteError(result.message ?: ""))
        // Both LOADING and EMPTY leave observers in Loading.
        LoadState.LOADING, LoadState.EMPTY -> viewModel.pendingAction.postValue(InviteState.Loading)
      }
    } catch (e: Exception) {
      e.printStackTrace()
      // Any exception becomes an InviteError carrying its localized message.
      viewModel.pendingAction.postValue(InviteState.InviteError(e.localizedMessage ?: ""))
    }
  }
}
