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
        // the main dispatcher (its provider update moves to IO itself).
        fragment.viewModel.takeIf { it.hasWriteContactsPermission() }?.also { local ->
            local.viewModelScope.launch { ToggleStarred(local, contact)() }
        }
    }
}
