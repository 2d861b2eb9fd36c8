// Stand-in for the Mapbox Search SDK (com.mapbox.search:mapbox-search-android, not served): the holder of the app context the SDK was started with.
package com.mapbox.search.base

import android.content.Context

object BaseSearchSdkInitializer {
    @JvmStatic
    lateinit var appContext: Context
}
