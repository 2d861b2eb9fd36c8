package app.ui.hub;

/** Called once when the hub device Wi-Fi fragment is first attached. */
public interface HubDeviceWifiEntryPoint {
    /**
     * Injects the fragment's members. The base class calls it only while injected is false.
     */
    void injectHubDeviceWifiFragment();
}
