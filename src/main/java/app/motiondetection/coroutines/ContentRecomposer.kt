/*
 * Wraps the fragment's RenderContent in a composable invoke, so the fragment's UI can be passed on
 * as a callable.
 */
package app.motiondetection.coroutines

import androidx.compose.runtime.Composable
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

internal class ContentRecomposer(
    private val fragment: MotionDetectionFragment
) {
    @Composable
    operator fun invoke() {
        fragment.RenderContent()
    }
}
