/*
 * Two-value enum telling whether a session is started or stopped.
 */
package app.navigation;

public enum SessionState {
    STARTED,
    STOPPED
}
