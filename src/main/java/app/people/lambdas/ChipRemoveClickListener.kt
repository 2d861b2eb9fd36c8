/*
 * Handles a click on a contact chip: removes the chip from the fragment's selected chips, saves
 * the contact through the view model, then removes the chip view from the chip group.
 */
package app.people.lambdas

import android.view.View
import com.google.android.material.chip.Chip
import app.contact2.Contact
import com.pelrotix.halo.ui.people.AddPeopleFragment

class ChipRemoveClickListener(val fragment: AddPeopleFragment, val chip: Chip, val contact: Contact) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.selectedChips.remove(chip)
        fragment.viewModel.saveContact(contact)
        fragment.binding.chipGroup.removeView(chip)
    }
}
