package app.util2

import android.graphics.Bitmap
import java.io.File

/**
 * The bitmap helpers of BitmapUtils.kt, for the callers that name them through BitmapUtils.
 */
object BitmapUtils {
    suspend fun scaleBitmap(bitmap: Bitmap): Bitmap = app.util2.scaleBitmap(bitmap)

    suspend fun rotateBitmap(source: Bitmap, angle: Float): Bitmap = app.util2.rotateBitmap(source, angle)

    suspend fun saveBitmapToFile(bitmap: Bitmap, prefix: String): File = app.util2.saveBitmapToFile(bitmap, prefix)
}
