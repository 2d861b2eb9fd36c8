/*
 * A single callback that the add-network base fragment calls on its first attach.
 */
package app.ui.callbacks;

public interface AddNetworkCallbacks {
    void onAddNetworkReady();

}
