/*
 * Removes a contact from the selection, then updates the first list that holds it, checked in this
 * order: contacts, sectionedContacts, pendingContacts.
 */
package app.people.actions

import app.contact2.Contact
import com.pelrotix.halo.domain.people.ContactsViewModel

class RemoveSelectedContact(
  private val viewModel: ContactsViewModel,
  private val contact: Contact
) {

  suspend operator fun invoke() {
    viewModel.selectedContacts.remove(contact)

    // In either of the first two branches, updateContact flips the chosen flag and targets
    // viewModel.contacts; each !! throws when that list's value is null.
    if (viewModel.contacts.value!!.contains(contact)) {
      viewModel.updateContact(
        contact = contact,
        chosen = !contact.isChosen,
        favorite = null,
        contacts = viewModel.contacts
      )
    } else if (viewModel.sectionedContacts.value!!.contains(contact)) {
      viewModel.updateContact(
        contact = contact,
        chosen = !contact.isChosen,
        favorite = null,
        contacts = viewModel.contacts
      )
    } else if (viewModel.pendingContacts.value!!.contains(contact)) {
      // Pending contacts get a new list without the contact, assigned as a fresh value.
      val allPending = viewModel.pendingContacts.value!!.toMutableList().apply { remove(contact) }
      viewModel.pendingContacts.value = allPending
    }
  }
}
