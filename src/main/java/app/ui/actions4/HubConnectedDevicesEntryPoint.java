/*
 * Target the connected-devices base fragment casts its Hilt component to, calling it once on first
 * attach.
 */
package app.ui.actions4;

public interface HubConnectedDevicesEntryPoint {
   void injectHubConnectedDevices();
}
