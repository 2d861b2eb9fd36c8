/*
 * Groups the given contacts by letter through the view model and posts the groups to
 * sectionedContacts.
 */
package app.people.actions

import app.contact2.Contact
import com.pelrotix.halo.domain.people.ContactsViewModel

class PublishContacts(
  private val viewModel: ContactsViewModel,
  private val contacts: List<Contact>
) {

  suspend operator fun invoke() {
    viewModel.sectionedContacts.postValue(viewModel.groupByLetter(contacts))
  }
}
