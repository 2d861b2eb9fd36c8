package app.ui.listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import cameracore.FrameRequest
import cameraprocessing.ProcessingEdge
import cameraprocessing.ProcessingNode
import checks.Conditions
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.DataPlanDetailsFragment
import futures.CompleterHolder.Completer
import futures.CompleterHolder.CompleterCallback
import logging.Logger2 as Logger
import androidx.navigation.NavController as NavigationController

/**
 * Each callback casts target to its own expected type. A target of the wrong type throws
 * ClassCastException.
 */
class SessionCallbackAdapter(val target: Any) : CompleterCallback, FrameRequest.TransformListener, Toolbar.OnMenuItemClickListener {

    override fun onTransformInfo(info: FrameRequest.TransformInfo) {
        for ((key, value) in target as Map<*, *>) {
            val output = key as ProcessingNode.OutputConfig
            // This is the rotation relative to the output. For example, info 90 and output 270
            // give -180, which normalises to 180.
            var rotation = info.rotationDegrees() - output.rotationDegrees()
            // A mirrored output turns the other way, so the sign is flipped before normalising.
            if (output.isMirrored()) {
                rotation = -rotation
            }
            // Keep the rotation within [0, 360)
            val normalized = (rotation % 360 + 360) % 360
            (value as ProcessingEdge).updateTransform(normalized, -1)
        }
    }

    override fun attachCompleter(completer: Completer): Any {
        val session = target as SessionController
        synchronized(session.lock) {
            // Only one release completer may be attached at a time, so a second attach fails the
            // state check.
            Conditions.checkState("Release completer expected to be null", session.releaseCompleter == null)
            session.releaseCompleter = completer
            return "Release[session=" + session + "]"
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as DataPlanDetailsFragment
        if (item.itemId == R.id.returnToDashboard) {
            (fragment.navController.value as NavigationController).popBackStack(R.id.homeFragment, false)
        } else {
            Logger.tree.d(ItemText.describe(item, StringBuilder("Unknown item: ")))
        }
        // The click is always reported as consumed, even for unknown items.
        return true
    }
}
