package app.fensario.callbacks

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

/**
 * Handles the step-size dropdown menu on [FensarioAdjustFragment].
 * Maps menu item titles ("0.5°", "1.0°", "5.0°", "10.0°") to the
 * corresponding step size in the view model and updates the selector label.
 */
class AdjustStepMenuListener(private val fragment: FensarioAdjustFragment) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The label takes any title, even one not matched below.
        fragment.binding.rsvMovementIncrements.setSelectedValue(item.title.toString())
        // Titles must match exactly, including the degree sign. An unmatched title keeps the
        // previous step size.
        when (item.title) {
            "0.5°" ->  fragment.adjustViewModel.stepSize = 0.5
            "1.0°" ->  fragment.adjustViewModel.stepSize = 1.0
            "5.0°" ->  fragment.adjustViewModel.stepSize = 5.0
            "10.0°" -> fragment.adjustViewModel.stepSize = 10.0
        }
        // Always reports the click as handled.
        return true
    }

}
