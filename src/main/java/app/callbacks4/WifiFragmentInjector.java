/*
 * Injection hook that WifiHiltFragment casts its component to on first attach.
 */
package app.callbacks4;

public interface WifiFragmentInjector {
    public void inject();
}
