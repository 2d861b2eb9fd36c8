package app.people.lambdas

import app.contact2.Contact
import com.pelrotix.halo.ui.people.ContactsListFragment

/**
 * Passes a clicked contact to the view model.
 */
class ContactClickHandler(private val fragment: ContactsListFragment) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        // The click is handled entirely by the view model's saveContact.
        fragment.viewModel.saveContact(contact)
    }
}
