/*
 * Cycles the fullscreen camera's volume mode on each click, updates the button icon to match and
 * applies the mode's volume to the player.
 */
package app.ui.actions3

import android.view.View
import app.ui.binding.CameraViewBinding
import com.pelrotix.halo.ui.device.camera.CameraFullscreenFragment

class VolumeToggleClickListener(
    private val fragment: CameraFullscreenFragment,
    private val binding: CameraViewBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The order is MAX, MIDDLE, LOW, OFF and back to MAX, so a click at OFF restores MAX.
        val newMode = when (fragment.volumeMode) {
            VolumeMode.MAX -> VolumeMode.MIDDLE
            VolumeMode.MIDDLE -> VolumeMode.LOW
            VolumeMode.LOW -> VolumeMode.OFF
            VolumeMode.OFF -> VolumeMode.MAX
        }
        fragment.volumeMode = newMode
        binding.volumeButton.setImageResource(newMode.getDrawableResId())
        // If the player is null the mode and icon still change, but no volume is applied.
        fragment.player?.volume = fragment.volumeMode.getVolumeValue()
    }
}
