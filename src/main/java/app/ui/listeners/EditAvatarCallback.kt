package app.ui.listeners

import android.location.Location
import androidx.activity.result.ActivityResultCallback
import app.telemetry.location.toTelemetryLocations
import cameraprocessing.SurfaceOutputEntry
import com.mapbox.navigation.core.telemetry.events.FeedbackMetadataWrapper
import com.pelrotix.halo.ui.property.EditPropertyAvatarFragment
import futures.CompleterHolder.Completer
import futures.CompleterHolder.CompleterCallback
import telemetry.LocationBuffer

/**
 * Each callback casts view to the type it expects.
 */
class EditAvatarCallback(val view: Any) : SessionStateTracker.Listener, CompleterCallback, LocationBuffer.Listener, ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        val editPropertyAvatarFragment = view as EditPropertyAvatarFragment
        // This is a non-null cast, so a null result throws.
        val isPermissionGranted = result as Boolean

        // The edit button is enabled only while permission is denied.
        editPropertyAvatarFragment.getViewModel().avatarState.setEditButtonEnabled(!isPermissionGranted)
        if (isPermissionGranted) {
            editPropertyAvatarFragment.launchCamera()
        }
    }

    override fun attachCompleter(completer: Completer): Any {
        val surfaceOutput = view as SurfaceOutputEntry
        surfaceOutput.closeCompleter = completer
        return "SurfaceOutputImpl close future complete"
    }

    override fun onBuffersReady(oldPolyline: MutableList<*>, newPolyline: MutableList<*>) {
        (view as FeedbackMetadataWrapper).get().apply {
            locationsBeforeEvent = (oldPolyline as List<Location>).toTelemetryLocations()
            locationsAfterEvent = (newPolyline as List<Location>).toTelemetryLocations()
        }
    }

    override fun reopenSession() {
        val session = this.view as SessionController
        synchronized(session.lock) {
            // The config is reapplied only while the session is OPENED, and the lock keeps the
            // check and the apply together.
            if (session.state == SessionController.State.OPENED) {
                session.applySessionConfig(session.sessionConfig)
            }
        }
    }
}
