/*
 * Callback that the sign-up fragment base invokes once, on its first attach.
 */
package app.auth;

public interface SignUpListener {
    void onSignUpReady();
}
