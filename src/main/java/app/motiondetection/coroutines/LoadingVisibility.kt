/*
 * Shows or hides the lsLoading view on the fragment's binding to match the boolean it receives.
 */
package app.motiondetection.coroutines

import androidx.core.view.isVisible
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

internal class LoadingVisibility(private val fragment: MotionDetectionFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        fragment.viewBinding.lsLoading.isVisible = visible
    }
}
