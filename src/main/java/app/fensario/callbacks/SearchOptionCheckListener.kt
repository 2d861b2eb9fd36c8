package app.fensario.callbacks

import android.widget.CompoundButton
import com.pelrotix.halo.ui.fensario.FensarioSearchFragment

/** Checked-change listener that stores the checked state in the search view model's `searching` flag. */
class SearchOptionCheckListener(private val fragment: FensarioSearchFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The view model flag mirrors the switch on every toggle, both on and off.
        fragment.searchViewModel.searching = isChecked
    }
}
