/*
 * Holds lazily created navigation and car-app lifecycle owners plus a registered flag; each owner
 * is built on its first access.
 */
package app.events2

import com.mapbox.navigation.core.internal.lifecycle.CarAppLifecycleOwner
import com.mapbox.navigation.core.lifecycle.MapboxNavigationOwner

class NavigationLifecycleHolder {
    private val navigationOwner: Lazy<MapboxNavigationOwner> = lazy { MapboxNavigationOwner() }
    private val carAppOwner: Lazy<CarAppLifecycleOwner> = lazy { CarAppLifecycleOwner() }
    /**
     * Reading this delegates to carAppOwner, so both refer to the same CarAppLifecycleOwner
     * instance.
     */
    val carAppLifecycleOwner: Lazy<CarAppLifecycleOwner> = lazy { carAppOwner.value }

    fun getNavigationOwner() = navigationOwner.value
    var registered: Boolean = false
}
