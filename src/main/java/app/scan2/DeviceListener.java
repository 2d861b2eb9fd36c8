/*
 * Callback with no arguments, fired when a device changes.
 */
package app.scan2;

public interface DeviceListener {
    void onDeviceChanged();
}
