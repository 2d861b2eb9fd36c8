/*
 * Hook on the component that the fragment base invokes once, at first attach.
 */
package app.people.lambdas;

public interface AllContactsInjector {
    void injectAllContactsFragment();
}
