/*
 * Value of type T paired with a flag saying whether it is valid.
 */
package app.holder;

public interface ValueHolder<T> {
    boolean isValid();
    T getValue();
}
