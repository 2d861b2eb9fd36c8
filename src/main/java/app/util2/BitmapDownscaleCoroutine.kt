/*
 * Shrinks a bitmap so its shorter side equals maxDim, keeping the aspect ratio. If the shorter
 * side is already maxDim or less, the same bitmap is returned unchanged.
 */
package app.util2

import android.graphics.Bitmap
import kotlin.math.roundToInt

/**
 * Downscale [bitmap] so its shorter side equals [maxDim] when it is larger,
 * preserving aspect ratio.
 */
suspend fun downscaleBitmap(bitmap: Bitmap, maxDim: Int): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    val aspectRatio = width.toFloat() / height.toFloat()
    val scaledWidth: Int?
    val scaledHeight: Int?
    if (aspectRatio > 1.0f) {
        if (height > maxDim) {
            // Landscape, where height is the shorter side: 4000x3000 at maxDim 1000 gives ratio
            // 1.333 and 1333x1000.
            scaledWidth = (maxDim * aspectRatio).roundToInt()
            scaledHeight = maxDim
        } else {
            scaledWidth = null
            scaledHeight = null
        }
    } else if (width > maxDim) {
        // Portrait or square: 3000x4000 at 1000 gives 1000x1333.
        scaledWidth = maxDim
        scaledHeight = (maxDim / aspectRatio).roundToInt()
    } else {
        scaledWidth = null
        scaledHeight = null
    }
    // Null sizes mean no scaling is needed.
    return if (scaledWidth != null && scaledHeight != null) {
        Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
    } else {
        bitmap
    }
}
