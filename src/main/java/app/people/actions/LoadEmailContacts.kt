/*
 * Fills the view model's contacts once, from a contacts query filtered to entries that have an
 * e-mail profile.
 */
package app.people.actions

import app.contact2.Contact
import app.config2.query
import com.pelrotix.halo.domain.people.ContactsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadEmailContacts(private val viewModel: ContactsViewModel) {

  suspend operator fun invoke() {
    // Without read permission, it returns without changing anything.
    if (!viewModel.hasReadContactsPermission()) return
    // An already filled list is kept, so repeated calls do not query again; the !! throws if
    // contacts holds no value yet.
    if (viewModel.contacts.value!!.isNotEmpty()) return

    val repository = viewModel.contactsRepository
    // The query runs on the IO dispatcher with no selection, ordered by sort_key ascending.
    val dataQueryResult = withContext(Dispatchers.IO) {
      repository.query(
          ContactsViewModel.contactsUri,
          ContactsViewModel.contactProjection,
          null,
          null,
          "sort_key ASC"
      )
    }.toMutableList()

    // Keep only contacts that have an e-mail address
    val emails = dataQueryResult.filter { item -> item.profiles.containsKey("vnd.android.cursor.item/email_v2") }

    viewModel.contacts.value = emails.map { item ->
      Contact(item.id, item.name, item.profiles, item.isFavorite, item.isChosen, item.header)
    }
  }
}
