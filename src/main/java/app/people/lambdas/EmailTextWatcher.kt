/*
 * Checks the email input after each edit. The text goes either to the view model's addContact or
 * to filterByName, and the fragment shows the filtered result as search results.
 */
package app.people.lambdas

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import com.pelrotix.halo.databinding.FragmentAddPeopleBinding
import com.pelrotix.halo.ui.people.AddPeopleFragment

class EmailTextWatcher(val fragment: AddPeopleFragment, val binding: FragmentAddPeopleBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) { s?.let {

        // Blank text, including a single space, does nothing. So the empty text left after
        // clearing never triggers a filter.
        if (!s.toString().isBlank()) {

            // A trailing space commits the typed address; anything else filters the contacts.
            val space = s.last().toString() == " "

            if (space) {

                fragment.hideKeyboard()
                val emailClean = s.subSequence(0, s.toString().length - 1).toString()

                if (Patterns.EMAIL_ADDRESS.matcher(emailClean).matches()) {

                    fragment.viewModel.addContact(emailClean)
                    // Clearing calls this watcher again with empty text, which the blank check
                    // ignores.
                    binding.emailInput.text.clear()
                }
            } else {

                // Each non-space edit filters again using the whole current text.
                val filtered = fragment.viewModel.filterByName(contactName = s.toString())
                fragment.showSearchResults(filtered)
            }
        }
    } }
}
