/*
 * Chooses how to respond to a tap on the antenna type control: while the fragment reports an
 * antenna search, it only asks the fragment to show the stow dialog; otherwise it opens a popup of
 * antenna types anchored to rsvAntennaType, and AntennaTypeMenuListener handles the item picked.
 */
package app.fensario.callbacks

import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import com.pelrotix.halo.databinding.FragmentFensarioAdvancedSettingsBinding as AntennaTypeBinding

class AntennaTypeMenuAction(
    private val fragment: FensarioAdvSettingsFragment,
    private val binding: AntennaTypeBinding
) : () -> Unit {

    override fun invoke() {
        // During a search no popup is built, so no antenna type can be picked from here until the
        // flag clears.
        if (fragment.isAntennaSearching) {
            fragment.showStowDialog()
        } else {
            PopupMenu(fragment.requireContext(), binding.rsvAntennaType).apply {
                val inflater = menuInflater
                setOnMenuItemClickListener(AntennaTypeMenuListener(fragment))
                // An open dialog switches the menu resource to fensario_t1_ant_types.
                if (fragment.isDialogShowing) {
                    inflater.inflate(R.menu.fensario_t1_ant_types, menu)
                } else {
                    inflater.inflate(R.menu.fensario_ant_types, menu)
                }
                show()
            }
        }
    }
}
