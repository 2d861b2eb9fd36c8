/*
 * FontsFragmentBase calls this once, on the fragment's first attach.
 */
package app.ui.handlers;

public interface FontsListener {
    void onFontsReady();
}
