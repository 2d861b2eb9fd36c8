/*
 * Injection hook that HiltOpeningFragment casts its component to and calls on its first attach.
 */
package app.onboarding;

public interface OpeningFragmentComponent {
    void inject();
}
