/*
 * Opens a number picker from 0 to 100, seeded from the ideal-temperature label, and hands the
 * chosen value to IdealTemperatureBinder.
 */
package app.device.ui

import android.view.View
import com.pelrotix.halo.databinding.TempRangeBinding
import com.pelrotix.halo.R

class IdealRangeClickListener(
    private val binding: TempRangeBinding,
    private val fragment: BaseDeviceFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The label's last character is dropped before parsing, so a label "72x" gives 72. Empty
        // or non-numeric text throws NumberFormatException.
        val currentValue = binding.tvIdealTempValue.text.toString().dropLast(1).toInt()
        val maxValue = fragment.resources.getString(R.string.device_temperature_ideal_header)

        fragment.showNumberPicker(
            0,
            100,
            currentValue,
            maxValue,
            R.string.device_temperature_ideal_value_template,
            R.string.device_temperature_ideal_value_template,
            IdealTemperatureBinder(binding, fragment)
        )
    }
}
