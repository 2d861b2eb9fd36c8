// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the owner of the navigation object's lifecycle.
package com.mapbox.navigation.core.lifecycle

class MapboxNavigationOwner
