/*
 * A single callback, onStart, with no arguments and no result.
 */
package app.ui.handlers;

public interface StartableEntryPoint {
    void onStart();
}
