/*
 * Opens a number picker for the normal temperature, seeded from the normal label, and sends the
 * chosen value to TemperatureRangeBinder.
 */
package app.device.ui

import android.view.View
import com.pelrotix.halo.databinding.TempRangeBinding
import com.pelrotix.halo.R

class WarningRangeClickListener(
    private val binding: TempRangeBinding,
    private val fragment: BaseDeviceFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The upper bound sits one below the warning value, so the normal value stays under it.
        // For example, a warning value of 30 allows 0 to 29.
        val maxValue = BaseDeviceFragment.parseNumber(binding.tvWarningValue) - 1
        val currentValue = BaseDeviceFragment.parseNumber(binding.tvNormalValue)
        val header = fragment.resources.getString(R.string.device_temperature_normal_header)

        fragment.showNumberPicker(
            0,
            maxValue,
            currentValue,
            header,
            R.string.device_temperature_range_value_template,
            R.string.device_temperature_range_value_template,
            TemperatureRangeBinder(binding, fragment)
        )
    }
}
