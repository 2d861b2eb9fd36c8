package app.fensario.callbacks

import android.widget.CompoundButton
import com.pelrotix.halo.ui.fensario.FensarioSearchFragment

/**
 * Checked-change listener that stores the checked state in the search view model's `searchFlag`.
 */
class SearchFlagCheckListener(
    private val fragment: FensarioSearchFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Separate from `searching`. This listener writes only `searchFlag`, mirroring each
        // toggle.
        fragment.searchViewModel.found = isChecked
    }
}
