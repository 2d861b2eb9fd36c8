package app.providers;

/**
 * A provider for values of type [T].
 *
 * @param T The type of the value provided.
 */
public interface ValueProvider<T> {
    /**
     * Returns the value.
     *
     * @return The value of type [T].
     */
    T get();
}
