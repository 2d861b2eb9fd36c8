package app.menu

import logging.Logger2
import app.map.arrow.ArrowErrorMessage
import com.mapbox.bindgen.Expected

class MapboxRouteArrowCallback : Expected.Action<ArrowErrorMessage> {

    override fun run(error: ArrowErrorMessage) {
        Logger2.logError(error.message, "MapboxRouteArrowView")
    }

    companion object {
        // Returns the element the given distance from the end of the list.
        @JvmStatic
        fun fromEnd(list: ArrayList<*>, distanceFromEnd: Int): Any? =
            list[list.size - distanceFromEnd]
    }
}
