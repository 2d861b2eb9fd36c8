// Stand-in for Google Places (com.google.android.libraries.places:places, not served): the SDK's set-up; it keeps the key and talks to no server.
// The places a search can find are the ones a run gives it in [places].
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.model.Place

object Places {
    private var apiKey: String? = null

    /** The places a run gives the search; none by default. */
    @JvmStatic
    var places: List<Place> = emptyList()

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}
