package app.settings.callbacks;

import com.pelrotix.halo.ui.settings.DeviceAlertSettingsFragment;

/**
 * Implemented by the fragment component; BaseDeviceAlertSettingsFragment calls it once, on first attach.
 */
public interface DeviceAlertSettingsInjector {
    void injectDeviceAlerts(DeviceAlertSettingsFragment fragment);
}
