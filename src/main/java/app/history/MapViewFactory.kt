/*
 * Creates a new Mapbox MapView for the given context on every call.
 */
package app.history

import android.content.Context
import com.mapbox.maps.MapView

object MapViewFactory : (Context) -> MapView {
    override fun invoke(context: Context): MapView = MapView(context)
}
