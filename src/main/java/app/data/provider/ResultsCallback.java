/*
 * Receives one batch of Place2 results as an Iterable.
 */
package app.data.provider;

public interface ResultsCallback {
    void onResults(Iterable<? extends Place2> iterable);
}
