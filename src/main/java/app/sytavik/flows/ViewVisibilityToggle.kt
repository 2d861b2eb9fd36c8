/*
 * Shows the sensor content when visible is true and removes it from the layout with GONE
 * otherwise.
 */
package app.sytavik.flows

import android.view.View
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

internal class ViewVisibilityToggle(
    private val fragment: SytaVikFragment,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) {
            fragment.viewBinding.sensorContent.visibility = View.VISIBLE
        } else {
            fragment.viewBinding.sensorContent.visibility = View.GONE
        }
    }
}
