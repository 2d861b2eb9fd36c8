/*
 * Contract the fragment base casts its component to before calling inject.
 */
package app.passwordreset;

public interface ForgotPasswordInjector {
    void inject();
}
