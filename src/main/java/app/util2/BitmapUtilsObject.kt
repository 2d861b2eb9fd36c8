package app.util2

import android.graphics.Bitmap
import java.io.File

/** The bitmap helpers of BitmapUtils.kt under the object and parameter names the avatar screen calls. */
object BitmapUtils {
    suspend fun scaleBitmap(bitmap: Bitmap): Bitmap = app.util2.scaleBitmap(bitmap)

    suspend fun rotateBitmap(bitmap: Bitmap, rotation: Float): Bitmap = app.util2.rotateBitmap(bitmap, rotation)

    suspend fun saveBitmapToFile(bitmap: Bitmap, prefix: String): File = app.util2.saveBitmapToFile(bitmap, prefix)
}
