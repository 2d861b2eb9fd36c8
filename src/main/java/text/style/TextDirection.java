/*
 * Inline int code for text direction, with equality and hash based only on the int.
 */
package text.style;

import kotlin.jvm.JvmInline;

@JvmInline
public final class TextDirection {
    public final int value;

    public TextDirection(int value) {
        this.value = value;
    }

    public static final boolean areEqual(int value, int other) {
        return value == other;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TextDirection) && this.value == ((TextDirection) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        int i = this.value;
        // Codes 1 to 5 name Ltr, Rtl, Content, ContentOrLtr and ContentOrRtl. For example, 4
        // prints ContentOrLtr and 6 prints Invalid.
        return areEqual(i, 1) ? "Ltr" : areEqual(i, 2) ? "Rtl" : areEqual(i, 3) ? "Content" : areEqual(i, 4) ? "ContentOrLtr" : areEqual(i, 5) ? "ContentOrRtl" : "Invalid";
    }
}
