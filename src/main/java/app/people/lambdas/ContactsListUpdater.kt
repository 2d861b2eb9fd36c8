/*
 * Receives a possibly null contacts list, hands it to the fragment's adapter and shows either the
 * no-contacts text or the list view.
 */
package app.people.lambdas

import android.view.View
import app.contact2.Contact
import com.pelrotix.halo.ui.people.ContactsListFragment

/**
 * Updates the contacts list adapter with new data and manages empty states.
 */
class ContactsListUpdater(private val fragment: ContactsListFragment) : (List<Contact>?) -> Unit {
    override fun invoke(contacts: List<Contact>?) {
        // A null list changes nothing, so the adapter and both views keep their previous state.
        contacts?.let { local ->
            val ids = mutableListOf<String?>()
            local.forEach { each ->
                each.header?.let { header ->
                    ids.add(header)
                }
            }
            fragment.contactsAdapter.submitList(local)
            // An empty list shows only the text; any other shows only the list.
            fragment.binding.tvNoContacts.visibility = if (local.isEmpty()) View.VISIBLE else View.GONE
            fragment.binding.rvContacts.visibility = if (local.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
