/*
 * Single-method callback with no arguments, signalling a refresh.
 */
package app.maps;

public interface RefreshListener {
    void onRefresh();
}
