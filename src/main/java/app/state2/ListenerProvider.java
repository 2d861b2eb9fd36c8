/*
 * Supplies the ViewportData to use as a listener.
 */
package app.state2;

public interface ListenerProvider {
    ViewportData listener();
}
