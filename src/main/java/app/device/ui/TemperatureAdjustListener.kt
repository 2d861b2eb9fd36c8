/*
 * Opens a number picker for the temperature warning value, bounded strictly between the normal and
 * alert values. The chosen value is handed to TempValueTextUpdater.
 */
package app.device.ui

import android.view.View
import com.pelrotix.halo.databinding.TempRangeBinding
import com.pelrotix.halo.R

class TemperatureAdjustListener(
    private val binding: TempRangeBinding,
    private val fragment: BaseDeviceFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both bounds exclude the neighbouring values. For example, normal 20 and alert 35 give a
        // range of 21 to 34, with the current warning value passed as targetValue.
        val min = fragment.parseNumber(binding.tvNormalValue) + 1
        val max = fragment.parseNumber(binding.tvAlertValue) - 1
        val targetValue = fragment.parseNumber(binding.tvWarningValue)
        val header = fragment.resources.getString(R.string.device_temperature_warning_header)
        val template = R.string.device_temperature_range_value_template
        fragment.showNumberPicker(
            min,
            max,
            targetValue,
            header,
            template,
            template,
            TempValueTextUpdater(binding, fragment)
        )
    }
}
