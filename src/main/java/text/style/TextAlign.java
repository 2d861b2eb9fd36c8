/*
 * Inline int code for text alignment, compared and hashed by its value alone.
 */
package text.style;

import kotlin.jvm.JvmInline;

@JvmInline
public final class TextAlign {
    public final int value;

    public TextAlign(int value) {
        this.value = value;
    }

    public static final boolean areEqual(int value, int other) {
        return value == other;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TextAlign) && this.value == ((TextAlign) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        int i = this.value;
        // Codes 1 to 6 map in order to Left, Right, Center, Justify, Start and End. For example, 3
        // prints Center, while 0 or 7 print Invalid.
        return areEqual(i, 1) ? "Left" : areEqual(i, 2) ? "Right" : areEqual(i, 3) ? "Center" : areEqual(i, 4) ? "Justify" : areEqual(i, 5) ? "Start" : areEqual(i, 6) ? "End" : "Invalid";
    }
}
