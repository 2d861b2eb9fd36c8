/*
 * Reacts to player events for a camera fragment. A buffering state toggles the loading indicator,
 * and the ready and buffering states set the status message. A player error with code 1002
 * restarts playback at the default position. All effects go through the fragment passed in.
 */
package com.pelrotix.halo.ui.device.camera

import androidx.core.view.isVisible
import com.pelrotix.halo.R
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class CameraStreamListener(
    val fragment: CameraDeviceFragment
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only state 2 shows the spinner; every other state, including 3, hides it.
        val isBuffering = playbackState == 2
        with(fragment) {
            viewBinding.lCameraPlayer.cpiCameraLoading.isVisible = isBuffering

            // States other than 2 and 3 leave the status message unchanged.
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

    override fun onPlayerError(error: PlaybackException) {
        // Only errors with code 1002 (behind the live window) are handled: seekToDefaultPosition()
        // runs, then prepare(). All other errors are ignored here.
        if (error.errorCode == 1002) {
            fragment.player?.seekToDefaultPosition()
            fragment.player?.prepare()
        }
    }
}
