/*
 * Component-side hook called once by the fragment base on first attach.
 */
package app.ui.hilt;

public interface HubCellularDataInjector {
    void injectHubCellularDataFragment();
}
