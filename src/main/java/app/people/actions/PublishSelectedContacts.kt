/*
 * Keeps only the contacts flagged as favorites, groups them by letter and posts them to
 * searchResults.
 */
package app.people.actions

import app.contact2.Contact
import com.pelrotix.halo.domain.people.ContactsViewModel

/**
 * Publish the favorite contacts
 */
class PublishSelectedContacts(
  private val viewModel: ContactsViewModel,
  private val contacts: List<Contact>
) {

  suspend operator fun invoke() {
    viewModel.searchResults.postValue(viewModel.groupByLetter(contacts.filter { contact -> contact.isFavorite }))
  }
}
