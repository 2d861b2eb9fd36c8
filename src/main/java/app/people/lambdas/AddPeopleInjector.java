/*
 * Component-side hook that the fragment base calls once, on first attach.
 */
package app.people.lambdas;

public interface AddPeopleInjector {
    void injectAddPeopleFragment();
}
