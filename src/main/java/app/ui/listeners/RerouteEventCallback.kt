/*
 * Serves two jobs from one event object. As a location buffer listener it fills in and sends a
 * NavigationRerouteEvent, and as a completer callback it switches a torch on.
 */
package app.ui.listeners

import app.telemetry.location.toTelemetryLocations
import com.mapbox.navigation.core.telemetry.events.NavigationRerouteEvent
import futures.CompleterHolder.Completer
import futures.CompleterHolder.CompleterCallback
import telemetry.LocationBuffer
import telemetry.TelemetryService

class RerouteEventCallback(val event: Any) : LocationBuffer.Listener, CompleterCallback {
    override fun onBuffersReady(locationsBefore: MutableList<*>, locationsAfter: MutableList<*>) {
        val event = event as NavigationRerouteEvent
        event.setLocationsBefore(toTelemetryLocations(locationsBefore))
        event.setLocationsAfter(toTelemetryLocations(locationsAfter))

        TelemetryService.sendEvent(event)
    }

    /**
     * Passes the completer to enableTorch and returns the string TorchOn.
     */
    override fun attachCompleter(completer: Completer): Any {
        val request = this.event as DeviceCameraControl.TorchRequest
        request.control.torchController.enableTorch(completer, true)
        return "TorchOn"
    }
}
