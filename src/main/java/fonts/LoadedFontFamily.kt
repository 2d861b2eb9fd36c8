/*
 * Wraps one platform typeface as a font family. Two instances are equal, and hash alike, exactly
 * when their typefaces are equal.
 */
package fonts

import typefaces.PlatformTypeface

internal class LoadedFontFamily(typeface: PlatformTypeface) : FontFamilyBase() {
    val typeface: FontTypeface = typeface

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false

        if (typeface != other.typeface) return false

        return true
    }

    override fun hashCode(): Int {
        return typeface.hashCode()
    }

    override fun toString(): String {
        return "LoadedFontFamily(typeface=$typeface)"
    }
}
