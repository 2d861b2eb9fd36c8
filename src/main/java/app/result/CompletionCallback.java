/*
 * Receives a ResultPayload when an operation completes.
 */
package app.result;

public interface CompletionCallback {
    void onResult(ResultPayload result);
}
