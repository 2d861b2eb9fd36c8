/*
 * SplashFragmentBase calls this once, at the fragment's first attach.
 */
package app.ui.handlers;

public interface SplashListener {
    void onSplashReady();
}
