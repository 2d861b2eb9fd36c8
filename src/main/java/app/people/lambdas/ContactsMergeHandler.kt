/*
 * Joins a given contact list with the view model's chosen contacts and renders the result as
 * chips.
 */
package app.people.lambdas

import app.contact2.Contact
import com.pelrotix.halo.ui.people.AddPeopleFragment

class ContactsMergeHandler(val fragment: AddPeopleFragment) : (List<Contact>) -> Unit {
    override fun invoke(query: List<Contact>) {

        with(fragment) {

            val selected = mutableListOf<Contact>().apply {
                addAll(query)
                // The !! throws if contacts has no value yet. Duplicates across the two lists are
                // kept.
                addAll(viewModel.contacts.value!!.filter { it.isChosen })
            }
            renderSelectedChips(selected)
        }
    }
}
