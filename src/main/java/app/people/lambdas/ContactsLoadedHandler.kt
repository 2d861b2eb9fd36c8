/*
 * Takes a loaded contacts list and publishes it through the fragment's view model on an IO
 * coroutine: the selected-contacts action when the fragment shows favorites, the full-list action
 * otherwise.
 */
package app.people.lambdas

import androidx.lifecycle.viewModelScope
import app.contact2.Contact
import app.people.actions.PublishContacts
import app.people.actions.PublishSelectedContacts
import com.pelrotix.halo.ui.people.ContactsListFragment
import kotlinx.coroutines.launch

/**
 * Handles a loaded contacts list.
 * Updates the fragment state and passes the contacts to the view model.
 */
class ContactsLoadedHandler(private val fragment: ContactsListFragment) : (List<Contact>?) -> Unit {
    override fun invoke(contacts: List<Contact>?) {
        // This call comes before the null check, so it runs with true even when the list is null.
        fragment.updateEmptyState(true)
        contacts?.let { local ->
            if (fragment.isFavorites) {
                val model = fragment.viewModel
                model.viewModelScope.launch(model.dispatchers.io()) {
                    PublishSelectedContacts(model, local)()
                }
            } else {
                val model = fragment.viewModel
                model.viewModelScope.launch(model.dispatchers.io()) {
                    PublishContacts(model, local)()
                }
            }
        }
    }
}
