/*
 * Downscales a bitmap so its shorter side is at most the shared minSideSize, keeping the aspect
 * ratio. It then compresses the result as JPEG at the shared quality and returns the bytes as
 * Base64 text.
 */
package app.search

import android.graphics.Bitmap
import android.util.Base64
import e20.DurationFormatter
import java.io.ByteArrayOutputStream

internal object BitmapEncoder: (Bitmap) -> String {
	override fun invoke(bitmap: Bitmap): String {
		@Suppress("DEPRECATION") val options = SearchEngineHolder.encodeOptions
		val sizes = with (options.minSideSize) {
			// Portrait or square means width is the shorter side. For example, 800x1200 with
			// minSideSize 400 gives a width of 400 and a height from 400/800*1200 = 600.0. Because
			// of minOf, a smaller image is never enlarged.
			if (bitmap.width <= bitmap.height) {
				val newWidth = minOf(bitmap.width, this)
				val newHeight = DurationFormatter.roundToInt(newWidth.toFloat() / bitmap.width * bitmap.height)
				val result = Pair(newWidth, newHeight)
				result
			} else {
				val newHeight = minOf(bitmap.height, this)
				val newWidth = DurationFormatter.roundToInt(newHeight.toFloat() / bitmap.height * bitmap.width)
				val result = Pair(newWidth, newHeight)
				result
			}
		}
		val scaled = Bitmap.createScaledBitmap(bitmap, sizes.first, sizes.second, true)
		val baos = ByteArrayOutputStream()
		scaled.compress(Bitmap.CompressFormat.JPEG, options.compressQuality, baos)
		val encoded = baos.toByteArray()

		// Base64.DEFAULT inserts line breaks into the encoded text.
		return Base64.encodeToString(encoded, Base64.DEFAULT) ?: ""
	}
}
