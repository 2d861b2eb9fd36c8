/*
 * Maps the raise-antenna slider's three stops to a target angle, a caption and an image. The
 * target angle is stored in the raise view model.
 */
package app.fensario.callbacks

import com.google.android.material.slider.RangeSlider
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment
import com.pelrotix.halo.databinding.FragmentFensarioRaiseAntennaBinding

class RaiseAntennaSliderListener(
    private val binding: FragmentFensarioRaiseAntennaBinding,
    private val fragment: FensarioRaiseAntennaFragment
) :
    RangeSlider.OnChangeListener {

    /**
     * fromUser is not checked, so moves made in code update the screen too.
     */
    override fun onValueChange(view: RangeSlider, value: Float, fromUser: Boolean) {
        binding.run {
            val image = elevationImage
            val text = elevationText
            val context = fragment.context
            // Only exact values match: 15 becomes 16°, 42.5 becomes 45°, and 70 stays 70°. Any
            // other position leaves text, image and target unchanged.
            when (value.toDouble()) {
                15.0 -> {
                    // The literal fallback is used when the fragment has no context.
                    text.text = context?.getString(R.string.raise16degrees) ?: "16°"
                    image.setImageResource(R.drawable.ic_satraise1)
                    fragment.raiseViewModel.targetAngle = 16.0
                }
                42.5 -> {
                    text.text = context?.getString(R.string.raise45degrees) ?: "45°"
                    image.setImageResource(R.drawable.ic_satraise2)
                    fragment.raiseViewModel.targetAngle = 45.0
                }
                70.0 -> {
                    text.text = context?.getString(R.string.raise70degrees) ?: "70°"
                    image.setImageResource(R.drawable.ic_satraise3)
                    fragment.raiseViewModel.targetAngle = 70.0
                }
                else -> {}
            }
        }
    }
}
