package app.motiondetection.coroutines

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

internal class ContentRecomposer(
    private val fragment: MotionDetectionFragment,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, _changed: Int) {
        // Setting bit 0 forces recomposition. The incoming _changed is ignored in favor of the
        // captured flags.
        fragment.RenderContent(composer, updateChangedFlags(changedFlags or 0b1))
    }
}
