/*
 * Stores the panel visibility flag on the fragment and shows or removes panelLayout to match.
 */
package app.ixberel

import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment

internal class PanelVisibilityHandler(
    private val fragment: DualBankPanelFragment
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {

        fragment.isPanelVisible = visible

        if (visible) {
            fragment.binding.panelLayout.visibility = View.VISIBLE
        } else {
            // GONE takes panelLayout out of the layout as well as hiding it.
            fragment.binding.panelLayout.visibility = View.GONE
        }
    }
}
