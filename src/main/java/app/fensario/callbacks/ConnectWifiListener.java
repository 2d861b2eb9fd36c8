/*
 * One no-argument callback that ConnectWifiFragmentBase calls on the component.
 */
package app.fensario.callbacks;

public interface ConnectWifiListener {
  void connectWifi();
}
