/*
 * A single callback that the Wi-Fi password base fragment calls on its first attach.
 */
package app.ui.callbacks;

public interface WifiPasswordCallbacks {
    void onPasswordSubmitted();

}
