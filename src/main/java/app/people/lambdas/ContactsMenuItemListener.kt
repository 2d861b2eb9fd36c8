/*
 * Handles toolbar clicks on the add-people screen. Only the send item is handled: it launches the
 * invite action on the view model's IO dispatcher and hides the keyboard.
 */
package app.people.lambdas

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import app.people.actions.InviteContacts
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.people.AddPeopleFragment
import kotlinx.coroutines.launch

class ContactsMenuItemListener(val fragment: Any) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {

        // The cast throws ClassCastException if the listener was built with any other object.
        with(fragment as AddPeopleFragment) {
            when (item.itemId) {
                R.id.nav_send -> {
                    // The view model and property id are read before launching, so the coroutine
                    // uses these captured values.
                    val model = viewModel
                    val id = propertyId
                    model.viewModelScope.launch(model.dispatchers.io()) {
                        InviteContacts(model, id)()
                    }
                    hideKeyboard()
                    return true
                }
            }
        }

        // Any other item is reported as not handled.
        return false
    }
}
