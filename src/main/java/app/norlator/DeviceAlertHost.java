/*
 * No-argument hook DeviceAlertDetailsFragmentBase calls once, on first attach.
 */
package app.norlator;

public interface DeviceAlertHost {
    void onDeviceAlertReady();
}
