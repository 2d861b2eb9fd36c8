/*
 * Single-method callback with no arguments, fired once something is ready.
 */
package app.maps;

public interface ReadyListener {
    void onReady();
}
