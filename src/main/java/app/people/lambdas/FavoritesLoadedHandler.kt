/*
 * Updates the add-people screen when contacts load. It shows favorites or an empty message, draws
 * chips for chosen and pending contacts, and applies the current search text again.
 */
package app.people.lambdas

import android.view.View
import app.contact2.Contact
import com.pelrotix.halo.ui.people.AddPeopleFragment

class FavoritesLoadedHandler(val fragment: AddPeopleFragment) : (List<Contact>?) -> Unit {
    override fun invoke(contacts: List<Contact>?) {

        // A null list is ignored, and the screen stays as it was.
        contacts?.run {

            with(fragment) {

                showFavorites(true)
                // mapNotNull with takeIf works as a filter, so only favorite contacts are kept.
                val favoritesList = contacts.mapNotNull { it.takeIf(Contact::isFavorite) }
                binding.run {
                    tvNoFavorites.visibility = if (favoritesList.isEmpty()) View.VISIBLE else View.GONE
                    rvFavorites.visibility = if (favoritesList.isEmpty().not()) View.VISIBLE else View.GONE
                }
                favoritesAdapter.submitList(favoritesList)
                val chosenContacts = contacts.mapNotNull { it.takeIf(Contact::isChosen) }
                // Chosen contacts come first, then pending ones. The !! throws if pendingContacts
                // has no value yet.
                renderSelectedChips(mutableListOf<Contact>().apply { addAll(elements = chosenContacts)
                    addAll(viewModel.pendingContacts.value!!) })
                // The name filter runs again, so the search results match the newly loaded data.
                val filtered = viewModel.filterByName(contactName = binding.emailInput.text.toString())
                showSearchResults(filtered)
            }
        }
    }
}
