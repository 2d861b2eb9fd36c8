/*
 * Receives a ResultPayload for an operation that succeeded.
 */
package app.result;

public interface SuccessCallback {
    void onResult(ResultPayload result);
}
