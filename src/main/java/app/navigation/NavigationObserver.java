/*
 * Observer told of route changes through a DataSource and of each new Location.
 */
package app.navigation;

import android.location.Location;

public interface NavigationObserver {
    void onRouteChanged(DataSource dataSource);
    void onLocationUpdate(Location location);
}
