package app.ui.hub;

/** Called once when the hub Wi-Fi password fragment is first attached. */
public interface WifiPasswordEntryPoint {
    /**
     * Injects the fragment's members. The base class calls it only while injected is false.
     */
    void injectHubEnterWifiPasswordFragment();
}
