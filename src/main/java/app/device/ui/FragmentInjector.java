/*
 * Receives a BaseDeviceFragment to inject; HiltBaseFragment calls it at most once per instance.
 */
package app.device.ui;

public interface FragmentInjector {
    void injectFragment(BaseDeviceFragment fragment);
}
