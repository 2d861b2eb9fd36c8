/*
 * Rebuilds TextOptions from a Bundle by setting each builder field only when its key is present,
 * so missing keys keep the builder's defaults. The list transformer returns its input unchanged.
 */
package app.ui.bindings

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Layout
import com.mapbox.bindgen.Expected
import textoptions.TextOptions

class TextOptionsBundleParser(i: Int) : Bundleable.Creator<Bundleable>, Expected.Transformer<List<*>, List<*>> {

    override fun fromBundle(bundle: Bundle): Bundleable {
        val textOptions = TextOptions.Builder()
        // Text, the two alignments and the bitmap are read as nullable values and applied only
        // when non-null.
        bundle.getCharSequence(TextOptions.KEY_TEXT)?.let { textOptions.text = it }
        // A stored value that is not a Layout.Alignment throws at the cast.
        bundle.getSerializable(TextOptions.KEY_DEFAULT_TEXT_ALIGNMENT)
            ?.let { textOptions.defaultTextAlignment = it as Layout.Alignment }
        bundle.getSerializable(TextOptions.KEY_DEFAULT_VALUE_ALIGNMENT)
            ?.let { textOptions.defaultValueAlignment = it as Layout.Alignment }
        bundle.getParcelable<Bitmap>(TextOptions.KEY_BITMAP)?.let { textOptions.bitmap = it }
        // Size and units are set together. If only one key is present, neither is set, so a size
        // is never paired with a default unit.
        if (bundle.containsKey(TextOptions.KEY_TEXT_SIZE) && bundle.containsKey(TextOptions.KEY_TEXT_SIZE_UNITS)) {
            val textSize = bundle.getFloat(TextOptions.KEY_TEXT_SIZE)
            val textSizeUnits = bundle.getInt(TextOptions.KEY_TEXT_SIZE_UNITS)
            textOptions.textSize = textSize
            textOptions.textSizeUnits = textSizeUnits
        }
        if (bundle.containsKey(TextOptions.KEY_TEXT_COLOR)) {
            val textColor = bundle.getInt(TextOptions.KEY_TEXT_COLOR)
            textOptions.textColor = textColor
        }
        if (bundle.containsKey(TextOptions.KEY_TEXT_OPACITY)) {
            val textOpacity = bundle.getFloat(TextOptions.KEY_TEXT_OPACITY)
            textOptions.textOpacity = textOpacity
        }
        if (bundle.containsKey(TextOptions.KEY_HALO_COLOR)) {
            val textHaloColor = bundle.getInt(TextOptions.KEY_HALO_COLOR)
            textOptions.haloColor = textHaloColor
        }
        // Halo width follows the same rule as text size: both keys or nothing.
        if (bundle.containsKey(TextOptions.KEY_HALO_WIDTH) && bundle.containsKey(TextOptions.KEY_HALO_WIDTH_UNITS)) {
            val textHaloWidth = bundle.getFloat(TextOptions.KEY_HALO_WIDTH)
            val textHaloWidthUnits =
                bundle.getInt(TextOptions.KEY_HALO_WIDTH_UNITS)
            textOptions.haloWidth = textHaloWidth
            textOptions.haloWidthUnits = textHaloWidthUnits
        }
        if (bundle.containsKey(TextOptions.KEY_HALO_BLUR)) {
            val textHaloBlur = bundle.getFloat(TextOptions.KEY_HALO_BLUR)
            textOptions.haloBlur = textHaloBlur
        }
        if (bundle.containsKey(TextOptions.KEY_LINE_HEIGHT)) {
            val textLineHeight = bundle.getFloat(TextOptions.KEY_LINE_HEIGHT)
            textOptions.lineHeight = textLineHeight
        }
        // A value color switches useDefaultValueColor on, but the next check can switch it back
        // off.
        if (bundle.containsKey(TextOptions.KEY_VALUE_COLOR)) {
            val valueColor = bundle.getInt(TextOptions.KEY_VALUE_COLOR)
            textOptions.valueColor = valueColor
            textOptions.useDefaultValueColor = true
        }
        // This runs after the value color step, so the flag ends true only when the bundle stores
        // it as true. For example, a bundle with a value color but no flag ends with the color set
        // and the flag false. With the flag true and no color, the builder's default is left
        // alone.
        if (!bundle.getBoolean(TextOptions.KEY_USE_DEFAULT_VALUE_COLOR, false)) {
            textOptions.useDefaultValueColor = false
        }
        if (bundle.containsKey(TextOptions.KEY_VALUE_ELLIPSIZE)) {
            val valueEllipsize = bundle.getInt(TextOptions.KEY_VALUE_ELLIPSIZE)
            textOptions.valueEllipsize = valueEllipsize
        }
        if (bundle.containsKey(TextOptions.KEY_VALUE_MAX_WIDTH)) {
            val valueMaxWidth = bundle.getFloat(
                TextOptions.KEY_VALUE_MAX_WIDTH
            )
            textOptions.valueMaxWidth = valueMaxWidth
        }
        // The built TextOptions is returned as the Bundleable.
        return textOptions.build()
    }

    /**
     * The same list object is returned, not a copy.
     */
    override fun invoke(value: List<*>): List<*> {
        return value
    }
}
