package app.callbacks2

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.mapbox.bindgen.Expected
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import app.home3.DashboardFragment
import app.speech.EngineHolder
import java.util.concurrent.CountDownLatch

/**
 * Callback bound to [receiver]; what [receiver] holds depends on the interface
 * the callback is used through.
 */
class MultiCallbackAdapter(
    /** A [DashboardFragment], a [RouteGuidanceFragment] or a [CountDownLatch], depending on use. */
    val receiver: Any
) : ActivityResultCallback<Any?>, Expected.Transformer<Any?, Any?>, Continuation<Any?, Any?> {

    // Permission granted: start the device manager when its state allows it, then refresh.
    override fun onActivityResult(hasPermission: Any?) {
        // The cast fails unless this adapter was built with a DashboardFragment; each interface
        // method expects its own receiver type.
        val dashboard = receiver as DashboardFragment
        // A null result counts as not granted, so nothing runs, not even the refresh.
        if ((hasPermission as Boolean?) == true) {
            val viewModel = dashboard.homeViewModel
            if (viewModel.deviceState.isSupported() &&
                viewModel.deviceState.isEnabled()
            ) {
                PelrotixDeviceManager.init(dashboard.requireActivity())
            }
            // Runs on every grant, whether or not the device manager was started.
            viewModel.refresh()
        }
    }

    // Plays the announcement of a successful speech value.
    override fun invoke(value: Any?): Any? {
        val captured = receiver as RouteGuidanceFragment
        val holder = value as EngineHolder
        captured.voiceInstructionsPlayer.play(holder.engine, captured.speechListener)
        // Unit is the transformed value; nothing from the played announcement is passed on.
        return Unit
    }

    // Counts the latch down once the task has completed.
    override fun then(task: Task<Any?>): Any? {
        val latch = receiver as CountDownLatch
        latch.countDown()
        // The chained task carries null; counting the latch down is the whole effect.
        return null
    }
}
