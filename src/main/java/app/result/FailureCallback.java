/*
 * Receives a ResultPayload for an operation that failed.
 */
package app.result;

public interface FailureCallback {
    void onResult(ResultPayload result);
}
