/*
 * Toggles noDataLayout between VISIBLE and GONE from its argument; GONE, unlike INVISIBLE, also
 * frees the layout's space.
 */
package app.motiondetection.coroutines

import android.view.View
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

internal class ProgressVisibility(private val fragment: MotionDetectionFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        with(fragment){
            if (visible) viewBinding.noDataLayout.visibility = View.VISIBLE
            else viewBinding.noDataLayout.visibility = View.GONE
        }
    }
}
