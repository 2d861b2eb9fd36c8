/*
 * A pair of callbacks, signalled when a load starts and when it stops.
 */
package app.data.provider;

public interface LoadCallbacks {
    void onStarted();

    void onStopped();
}
