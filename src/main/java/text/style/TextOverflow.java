/*
 * Static helpers for int overflow codes: toString maps 1 to Clip, 2 to Ellipsis and 3 to Visible,
 * and anything else gives Invalid.
 */
package text.style;

import kotlin.jvm.JvmInline;

@JvmInline
public final class TextOverflow {

    public static final boolean areEqual(int value, int other) {
        return value == other;
    }

    public static String toString(int value) {
        return areEqual(value, 1) ? "Clip" : areEqual(value, 2) ? "Ellipsis" : areEqual(value, 3) ? "Visible" : "Invalid";
    }
}
