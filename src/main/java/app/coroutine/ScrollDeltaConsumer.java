/*
 * Receives a float delta to scroll by, returning nothing.
 */
package app.coroutine;

public interface ScrollDeltaConsumer {
    void scrollBy(float delta);
}
