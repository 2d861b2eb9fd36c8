/*
 * Inline wrapper for an int input-mode code, compared and hashed by the int alone. toString names
 * code 1 Touch and code 2 Keyboard, and any other code, 0 for example, prints Error.
 */
package input.source;

import kotlin.jvm.JvmInline;

@JvmInline
public final class InputMode {
    public final int value;

    public InputMode(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof InputMode) && this.value == ((InputMode) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        if (this.value == 1) {
            return "Touch";
        }
        if (this.value == 2) {
            return "Keyboard";
        }
        return "Error";
    }
}
