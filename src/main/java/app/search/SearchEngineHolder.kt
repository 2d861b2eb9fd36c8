/*
 * Pairs the search engine with the encoder that turns a Bitmap into a string. The encoder defaults
 * to BitmapEncoder and can be replaced because it is a var.
 */
package app.search

import android.graphics.Bitmap
import clock.ClockSettings
import clock.ClockSource
import com.mapbox.search.internal.bindgen.SearchEngineInterface
import image.BitmapEncodeOptions

internal class SearchEngineHolder(
	clockSource: ClockSource,
	searchEngine: SearchEngineInterface,
	config: SearchConfig,
	clockSettings: ClockSettings
) {
	val searchEngine: SearchEngineInterface = searchEngine
	var bitmapEncoder: (Bitmap) -> String = BitmapEncoder

	companion object {
		/**
		 * A single shared instance; BitmapEncoder reads minSideSize and compressQuality from it on
		 * every call.
		 */
		@Deprecated("")
		@JvmField
		val encodeOptions = BitmapEncodeOptions()
	}
}
