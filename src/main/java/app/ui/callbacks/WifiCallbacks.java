/*
 * A single callback that the Wi-Fi base fragment calls on its first attach.
 */
package app.ui.callbacks;

public interface WifiCallbacks {
    void onWifiReady();

}
