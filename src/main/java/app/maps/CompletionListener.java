/*
 * Callback with separate hooks for a successful and a failed outcome.
 */
package app.maps;

public interface CompletionListener {
    void onSuccess();
    void onFailure();
}
