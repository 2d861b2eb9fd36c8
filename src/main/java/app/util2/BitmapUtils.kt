/*
 * Rotates, downscales and writes bitmaps to temporary PNG files, running each on the Default
 * dispatcher so callers suspend instead of blocking.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scaleBitmap(bitmap: Bitmap) = withContext(
    Dispatchers.Default){
    downscaleBitmap(bitmap, 300)
}
suspend fun rotateBitmap(source: Bitmap, angle: Float) = withContext(
    Dispatchers.Default){
    val matrix = Matrix().apply { postRotate(angle) }
    Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
}
suspend fun saveBitmapToFile(bitmap: Bitmap, prefix: String): File = withContext(
    Dispatchers.Default){
    // Prefixes of three characters or fewer, such as "ab", fall back to "file"; the empty suffix
    // leaves the temp name with no extension.
    val validPrefix = if (prefix.length > 3) prefix else "file"
    val file = File.createTempFile(validPrefix, "")
    FileOutputStream(file).use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, it)
    }
    file
}
