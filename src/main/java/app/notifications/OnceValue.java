/*
 * Wraps a value so that consume hands it out once and returns null afterwards, while getData
 * always returns it.
 */
package app.notifications;

public final class OnceValue<T> {
    public boolean consumed;
    public final T value;

    public OnceValue(T t) {
        this.value = t;
    }

    /** The value, without consuming it. */
    public final T getData() {
        return this.value;
    }

    public final T consume() {
        if (this.consumed) {
            // A null result does not prove consumption, since the wrapped value itself may be
            // null.
            return null;
        }
        this.consumed = true;
        return this.value;
    }
}
