/*
 * Callback receiving an Expected holding a RouteResponse value or a CellularCallbacks error.
 */
package app.maps;

import com.mapbox.bindgen.Expected;

public interface ResultCallback {
    void onResult(Expected<RouteResponse, CellularCallbacks> result);
}
