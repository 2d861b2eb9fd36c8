/*
 * Callback that applies a float value to a given view object.
 */
package animation;

public interface ValueUpdater<S> {

    void update(Object view, float value);

}
