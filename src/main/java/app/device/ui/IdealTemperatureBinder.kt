/*
 * Shows the ideal temperature by truncating the observed number to an Int and formatting it, so
 * 21.7 goes through the template as "21".
 */
package app.device.ui

import com.pelrotix.halo.databinding.TempRangeBinding
import com.pelrotix.halo.R

class IdealTemperatureBinder(
    private val binding: TempRangeBinding,
    private val fragment: BaseDeviceFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        binding.idealValue.text = fragment.resources.getString(
            R.string.device_temperature_ideal_value_template,
            (p1 as Number).toInt().toString()
        )
    }
}
