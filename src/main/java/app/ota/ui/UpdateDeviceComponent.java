/*
 * Declares the single injection entry point that InjectableFragment calls on its generated
 * component.
 */
package app.ota.ui;

public interface UpdateDeviceComponent {
    void injectUpdateDevice();
}
