/*
 * Accepts a ViewportData to register as a listener.
 */
package app.state2;

public interface ListenerRegistrar {
    void register(ViewportData listener);
}
