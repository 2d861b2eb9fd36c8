/*
 * Builds and shows a popup menu anchored to the movement increments view, with
 * AdjustStepMenuListener handling item clicks. Each invocation creates a new popup.
 */
package app.fensario.callbacks

import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

internal class MovementIncrementsMenuLambda(private val fragment: FensarioAdjustFragment) : Function0<Unit> {
    override fun invoke() {
        val popup = PopupMenu(fragment.requireContext(), fragment.binding.rsvMovementIncrements)
        val inflater = popup.menuInflater
        popup.setOnMenuItemClickListener(AdjustStepMenuListener(fragment))
        inflater.inflate(R.menu.fensario_movement_increments, popup.menu)
        popup.show()
    }
}
