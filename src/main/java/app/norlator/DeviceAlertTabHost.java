/*
 * Takes the DeviceAlertsFragment that DeviceAlertTabFragmentBase passes on first attach.
 */
package app.norlator;

public interface DeviceAlertTabHost {
    void setDeviceAlertListener(DeviceAlertsFragment listener);
}
