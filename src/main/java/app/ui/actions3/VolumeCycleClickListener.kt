/*
 * Each click moves the camera fragment's volume mode one step around a fixed four-step cycle and
 * sets the button icon from the new mode. It then sets the player's volume from the new mode; with
 * no player, only the mode and icon change.
 */
package app.ui.actions3

import android.view.View
import app.ui.binding.CameraViewBinding
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

/** Cycles the volume mode (MAX → MIDDLE → LOW → OFF → MAX) and applies it to the player. */
class VolumeCycleClickListener(
    private val fragment: CameraDeviceFragment,
    private val binding: CameraViewBinding,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val next = when (fragment.volumeMode) {
            VolumeMode.MAX -> VolumeMode.MIDDLE
            VolumeMode.MIDDLE -> VolumeMode.LOW
            VolumeMode.LOW -> VolumeMode.OFF
            VolumeMode.OFF -> VolumeMode.MAX
        }
        fragment.volumeMode = next
        binding.volumeButton.setImageResource(next.drawableResId)
        fragment.player?.volume = fragment.volumeMode.volumeValue
    }
}
