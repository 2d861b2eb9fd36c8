/*
 * Mirrors a switch's checked state on the font screen. Checked shows the enabled label in
 * primaryB_87, and unchecked shows disabled in primary_38.
 */
package app.ui.handlers

import android.widget.CompoundButton
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.FontsFragment

class FontsToggleListener(

    val fragment: FontsFragment

) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Each branch sets the label and the color together, so the two always match.
        if(isChecked) {
            fragment.viewBinding.statusText.text = fragment.getString(R.string.enabled)
            fragment.applyTextColor(R.color.primaryB_87)
        } else {
            fragment.viewBinding.statusText.text = fragment.getString(R.string.disabled)
            fragment.applyTextColor(R.color.primary_38)
        }
    }
}
