// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the gestures plugin's settings.
package com.mapbox.maps.plugin.gestures.generated

class GesturesSettings {
    var rotateEnabled = true
    var pinchToZoomEnabled = true
    var scrollEnabled = true
    var pitchEnabled = true
    var doubleTapToZoomInEnabled = true
    var doubleTouchToZoomOutEnabled = true
    var quickZoomEnabled = true
}
