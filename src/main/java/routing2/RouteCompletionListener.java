/*
 * Callback interface with one no-argument method, onFinished, returning nothing.
 */
package routing2;

public interface RouteCompletionListener {

    void onFinished();
}
