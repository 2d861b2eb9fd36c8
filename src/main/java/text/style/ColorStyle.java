/*
 * Foreground text style for one solid color stored as a packed long. It reports alpha taken from
 * that color, never has a shadow, and prints the color through Color2.describe.
 */
package text.style;

import kotlin.ULong;

import graphics.Color2;
import graphics.Shadow;

public final class ColorStyle implements TextForegroundStyle {
    public final long value;

    public ColorStyle(long value) {
        this.value = value;
        // The field is assigned before the check, but the exception means no ColorStyle holding
        // Color2.UNSPECIFIED ever reaches a caller. The message points callers to
        // TextForegroundStyle.Unspecified for that case.
        if (value == Color2.UNSPECIFIED) {
            throw new IllegalArgumentException("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.".toString());
        }
    }

    @Override
    public final float getAlpha() {
        // Opacity comes from the color value itself, so it has no separate field to keep in sync.
        return Color2.alpha(this.value);
    }

    @Override
    public final Shadow getShadow() {
        return null;
    }

    @Override
    public final long getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorStyle)) {
            return false;
        }
        // The identity and type checks come first, and only then is the color compared through
        // Color2.equalsValue.
        return Color2.equalsValue(this.value, ((ColorStyle) obj).value);
    }

    @Override
    public final int hashCode() {
        int flags = Color2.flags;
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "ColorStyle(value=" + ((Object) Color2.describe(this.value)) + ')';
    }
}
