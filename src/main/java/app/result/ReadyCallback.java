/*
 * Signals readiness with no arguments or result.
 */
package app.result;

public interface ReadyCallback {
    void onReady();
}
