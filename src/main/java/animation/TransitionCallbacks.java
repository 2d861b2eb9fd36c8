/*
 * Callback pair for the start and end of a transition.
 */
package animation;

public interface TransitionCallbacks<S> {

    void onStart();

    void onEnd();

}
