/*
 * Start and stop callbacks. ScanManager implements both.
 */
package app.scan2;

public interface LifecycleListener {
    void onStart();
    void onStop();
}
