/*
 * Callback that passes a toggled contact to the fragment's view model to be saved.
 */
package app.people.lambdas

import app.contact2.Contact
import com.pelrotix.halo.ui.people.AddPeopleFragment

class ContactToggleHandler(val fragment: AddPeopleFragment) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        fragment.viewModel.saveContact(contact)
    }
}
