/*
 * On the keyboard's Next action, hides the keyboard. If the field holds a valid email address, it
 * clears the field and adds that address as a contact.
 */
package app.people.lambdas

import android.util.Patterns
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.pelrotix.halo.databinding.FragmentAddPeopleBinding
import com.pelrotix.halo.ui.people.AddPeopleFragment

class EmailEditorActionListener(val fragment: AddPeopleFragment, val binding: FragmentAddPeopleBinding) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {

            fragment.hideKeyboard()
            val email = binding.emailInput.text.toString()
            if (Patterns.EMAIL_ADDRESS.matcher(email)
                    .matches()
            ) {
                // The field is cleared only for a valid address, so invalid text stays for
                // editing.
                binding.emailInput.text.clear()
                fragment.viewModel.addContact(email)
            }
        }

        // Returning false leaves the action unconsumed, so the default Next handling still runs.
        return false
    }
}
