/*
 * Opens the search mode popup menu anchored on the search type field, with item clicks going to
 * AdvSettingsMenuListener. While the antenna is searching, it shows the stow dialog instead and no
 * menu appears.
 */
package app.fensario.callbacks

import android.view.MenuInflater
import android.widget.PopupMenu
import com.pelrotix.halo.databinding.FragmentFensarioAdvancedSettingsBinding as SearchBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

class SearchTypePopupAction(
    private val fragment: FensarioAdvSettingsFragment,
    private val binding: SearchBinding
) : () -> Unit {
    override fun invoke() {
        if (fragment.isAntennaSearching) {
            fragment.showStowDialog()
        } else {
            PopupMenu(fragment.requireContext(), binding.rsvSearchType).run {
                val inflater: MenuInflater = menuInflater
                setOnMenuItemClickListener(AdvSettingsMenuListener(fragment))
                inflater.inflate(R.menu.fensario_search_mode_menu, menu)
                show()
            }
        }
    }
}
