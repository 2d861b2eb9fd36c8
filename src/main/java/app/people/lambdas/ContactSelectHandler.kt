package app.people.lambdas

import androidx.lifecycle.viewModelScope
import app.contact2.Contact
import app.people.actions.ToggleStarred
import com.pelrotix.halo.ui.people.ContactsListFragment
import kotlinx.coroutines.launch

/**
 * Handles selection callbacks for contacts.
 */
class ContactSelectHandler(private val fragment: ContactsListFragment) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        // Without write-contacts permission the selection is ignored silently; the toggle runs on
        // the default dispatcher.
        fragment.viewModel.takeIf { it.hasWriteContactsPermission() }?.also { local ->
            local.viewModelScope.launch(local.dispatchers.theme) { ToggleStarred(local, contact)() }
        }
    }
}
