/*
 * Writes a picked value into the range label through the range template. The value must be a
 * Number and is truncated, so 21.7 shows as 21.
 */
package app.device.ui

import com.pelrotix.halo.databinding.TempRangeBinding
import com.pelrotix.halo.R

class NormalValueTextUpdater(
    private val binding: TempRangeBinding,
    private val fragment: BaseDeviceFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        binding.tvRangeValue.text =
            fragment.resources.getString(
                R.string.device_temperature_range_value_template,
                (value as Number).toInt().toString()
            )
    }
}
