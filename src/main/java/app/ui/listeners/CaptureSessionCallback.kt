/*
 * Does two jobs, and each job casts view to a different type, so an instance built for one job
 * throws ClassCastException if used for the other. As a Mapping, apply moves a ProcessingSession
 * from initialized to capture-session-started. It checks the state and the surfaces, installs a
 * request processor, notifies the session processor, and then replays the stored config and the
 * pending captures. As a toolbar listener, onMenuItemClick asks for confirmation before a new APN
 * is saved.
 */
package app.ui.listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.SessionProcessorSurface
import app.ui.callbacks.ApnSaveDialogListener
import app.ui.callbacks.NoOpDialogListener
import app.util2.FragmentDialogs
import cameracore.CameraLogger
import checks.Conditions
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectNewAPNFragment
import logging.Logger2 as Logger
import transform.Mapping

class CaptureSessionCallback(val view: Any) : Mapping, Toolbar.OnMenuItemClickListener {

    override fun apply(p0: Any?): Any? {
        val session = view as ProcessingSession
        val captureSession = session.captureSession
        // Starting is allowed only from SESSION_INITIALIZED. The failure message carries the
        // actual state.
        Conditions.checkArgument(
            session.state == ProcessingSession.SessionState.SESSION_INITIALIZED,
            "Invalid state state:" + session.state
        )

        val sessionOutputSurfaces = session.outputSurfaces.getSurfaces()
        val sessionOutputSurfaceList: MutableList<SessionProcessorSurface> = ArrayList<SessionProcessorSurface>()

        // Every output surface must be a SessionProcessorSurface, so the request processor
        // receives a typed list. A single wrong surface fails the check before any session state
        // is changed.
        for (sessionOutputSurface in sessionOutputSurfaces) {
            Conditions.checkArgument(
                sessionOutputSurface is SessionProcessorSurface,
                "Surface must be SessionProcessorSurface"
            )
            sessionOutputSurfaceList.add(sessionOutputSurface as SessionProcessorSurface)
        }
        session.requestProcessor = ConnectHomeTabListener(captureSession, sessionOutputSurfaceList)

        CameraLogger.d(
            "ProcessingCaptureSession",
            "== onCaptureSessinStarted (id = " + session.instanceId + ")"
        )
        session.sessionProcessor.onCaptureSessionStart()
        // The state moves only after the session processor is told that the capture session
        // started, and before the saved config and pending captures are replayed.
        session.state = ProcessingSession.SessionState.ON_CAPTURE_SESSION_STARTED
        val currentRequests = session.sessionConfig
        if (currentRequests != null) {
            session.setSessionConfig(currentRequests)
        }

        // Pending captures are issued once and then cleared, so they are not kept on the session
        // afterwards.
        val captureRequestToAbort = session.pendingCaptureConfigs
        if (captureRequestToAbort != null) {
            session.issueCaptureRequests(captureRequestToAbort)
            session.pendingCaptureConfigs = null
        }
        return null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.confirmItem -> {
                val fragment = view as ConnectNewAPNFragment
                // The dialog appears only for a non-empty APN while simLoaded is false. Otherwise
                // the click does nothing, but it is still reported as handled.
                if (fragment.binding.apnInput.inputValue.isNotEmpty() && !fragment.simLoaded) {
                    val apnName = fragment.binding.apnInput.inputValue
                    val title = fragment.getString(R.string.are_you_sure)
                    val message = fragment.getString(R.string.change_apn_msg, apnName)
                    val positiveBtn = fragment.getString(R.string.confirm)
                    // Confirming saves apnName through ApnSaveDialogListener. Cancelling uses a
                    // listener that does nothing.
                    val positiveClick = ApnSaveDialogListener(fragment, apnName)

                    val negativeBtn = fragment.getString(R.string.dialog_cancel)
                    val negativeClick = NoOpDialogListener

                    FragmentDialogs.showConfirmDialog(
                        fragment,
                        title,
                        message,
                        positiveBtn,
                        positiveClick,
                        negativeBtn,
                        negativeClick,
                        isWarning = true
                    )
                }
            }

            else -> {
                Logger.tree.d(ItemText.describe(item, StringBuilder("Unknown item: ")))
            }
        }
        // Every item, known or not, is reported as consumed.
        return true
    }
}
