/*
 * Inline int code for hyphenation, compared and hashed by value. toString gives Hyphens.None for 1
 * and Hyphens.Auto for 2, and any other code prints Invalid.
 */
package text.style;

import kotlin.jvm.JvmInline;

@JvmInline
public final class Hyphens {
    public final int value;

    public Hyphens(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Hyphens) && this.value == ((Hyphens) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        if (this.value == 1) {
            return "Hyphens.None";
        }
        if (this.value == 2) {
            return "Hyphens.Auto";
        }
        return "Invalid";
    }
}
