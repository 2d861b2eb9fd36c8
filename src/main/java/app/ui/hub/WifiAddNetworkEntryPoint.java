package app.ui.hub;

/** Called once when the hub add-network fragment is first attached. */
public interface WifiAddNetworkEntryPoint {
    /**
     * Injects the fragment's members. The base class calls it only while injected is false.
     */
    void injectHubWifiAddNetworkFragment();
}
