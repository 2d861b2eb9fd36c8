/*
 * Injection hook that HiltGetStartedFragment casts its component to and calls on its first attach.
 */
package app.onboarding;

public interface GetStartedFragmentComponent {
    void inject();
}
