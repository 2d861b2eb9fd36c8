/*
 * Flips a contact's starred flag in the contacts provider and updates the view model's copy only
 * after the write succeeds.
 */
package app.people.actions

import android.content.ContentValues
import app.contact2.Contact
import app.config2.update
import com.pelrotix.halo.domain.people.ContactsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Toggle favorite contact
 */
class ToggleStarred(
  private val viewModel: ContactsViewModel,
  private val contact: Contact
) {

  suspend operator fun invoke() {
    // Without write permission, it returns without changing anything.
    if (!viewModel.hasWriteContactsPermission()) return

    val values = ContentValues()
    val favorite = !contact.isFavorite
    // For example, a contact that is a favorite now is stored as 0.
    values.put("starred", if (favorite) 1 else 0)
    val repository = viewModel.contactsRepository
    // The update runs on the IO dispatcher and matches the row by _id, with contact.id as the only
    // bound argument.
    val result = withContext(Dispatchers.IO) {
      repository.update(
        ContactsViewModel.contactsUri,
        values,
        "_id = ?",
        arrayOf(contact.id)
      )
    }

    // The result counts the updated rows, so 0 leaves the in-memory contact unchanged.
    if (result > 0) {
      viewModel.updateContact(
        contact,
        chosen = null,
        favorite = !contact.isFavorite,
        contacts = viewModel.contacts
      )
    }
  }
}
