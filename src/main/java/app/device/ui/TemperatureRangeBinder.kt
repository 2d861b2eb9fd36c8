/*
 * Shows the temperature range by truncating the observed number to an Int, so 18.9 goes through
 * the range template as "18".
 */
package app.device.ui

import com.pelrotix.halo.databinding.TempRangeBinding
import com.pelrotix.halo.R

class TemperatureRangeBinder(
    private val binding: TempRangeBinding,
    private val fragment: BaseDeviceFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        binding.rangeValue.text = fragment.resources.getString(
            R.string.device_temperature_range_value_template,
            (p1 as Number).toInt().toString()
        )
    }
}
