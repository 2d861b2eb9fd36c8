/*
 * Callback told when an active flag changes, with the new value.
 */
package app.navigation;

public interface ActiveStateListener {
    void onActiveChanged(boolean isActive);
}
