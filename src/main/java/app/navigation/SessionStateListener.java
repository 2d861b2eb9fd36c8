/*
 * Callback receiving each SessionState change, started or stopped.
 */
package app.navigation;

public interface SessionStateListener {
    void onStateChanged(SessionState state);
}
