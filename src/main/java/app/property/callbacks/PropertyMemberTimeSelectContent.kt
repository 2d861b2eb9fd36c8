/*
 * Captures an image bucket, an image loader and a completion callback so that PhotoBucketItem can
 * be rendered later from composable code.
 */
package app.property.callbacks

import androidx.compose.runtime.Composable
import app.model3.ImageBucketData
import coil.ImageLoader

// Runs the bucket item composable with the captured arguments
class PropertyMemberTimeSelectContent(val target: ImageBucketData,
                                      val member: ImageLoader,
                                      val onDone: () -> Unit) {

    /**
     * Can only be called within a composition. The target bucket, loader and callback are passed
     * in that order.
     */
    @Composable
    operator fun invoke() {
        PhotoBucketItem(
                target,
                member,
                onDone
        )
    }

}
