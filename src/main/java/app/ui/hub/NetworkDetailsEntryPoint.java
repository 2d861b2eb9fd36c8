package app.ui.hub;

/** Called once when the hub network details fragment is first attached. */
public interface NetworkDetailsEntryPoint {
    /**
     * Injects the fragment's members. The base class calls it only while injected is false.
     */
    void injectHubNetworkDetailsFragment();
}
