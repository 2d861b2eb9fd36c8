/*
 * A single callback that the OTA base fragment calls on its first attach.
 */
package app.ui.callbacks;

public interface OtaCallbacks {
    void onOtaReady();

}
