package app.settings.callbacks;

/**
 * Implemented by the fragment component; BaseConfirmPhoneNumberFragment calls it once, on first attach.
 */
public interface ConfirmPhoneNumberInjector {
    void injectPhoneNumber();
}
