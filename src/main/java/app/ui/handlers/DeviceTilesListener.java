/*
 * DeviceTilesFragmentBase calls this once, at the fragment's first attach.
 */
package app.ui.handlers;

public interface DeviceTilesListener {
    void onDeviceTilesReady();
}
