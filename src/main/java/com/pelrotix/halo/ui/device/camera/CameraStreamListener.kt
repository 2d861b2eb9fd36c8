package com.pelrotix.halo.ui.device.camera

import androidx.core.view.isVisible
import com.pelrotix.halo.R
import app.ui.bindings.e_2
import app.ui.bindings.n_2
import app.ui.bindings.r0_2
import app.ui.bindings.r2_2

/**
 * Forwards player callbacks to the fragment's loading spinner and status message.
 */
class CameraStreamListener(
    val fragment: CameraDeviceFragment
) : r2_2.c_2 {
    override fun A(playbackState: Int) {
        // The spinner is visible only in state 2. Every other state hides it.
        val isBuffering = playbackState == 2
        with(fragment) {
            binding.cameraView.cpiStreamLoading.isVisible = isBuffering

            // Other states hide the spinner but leave the status text as it is.
            when (playbackState) {
                // ready
                3 -> {
                    setStatusMessage(
                        R.string.camera_live,
                        R.color.brand_positive,
                        false
                    )
                }

                // buffering
                2 -> {
                    setStatusMessage(
                        R.string.camera_live,
                        R.color.brand_accent,
                        false
                    )
                }
            }
        }
    }

    override fun y(error: n_2) {
        // Only errors whose a is 1002 are handled: i() runs, then prepare(). All other errors are
        // ignored here.
        if (error.a == 1002) {
            (fragment.player as e_2?)?.i()
            (fragment.player as r0_2?)?.prepare()
        }
    }
}
