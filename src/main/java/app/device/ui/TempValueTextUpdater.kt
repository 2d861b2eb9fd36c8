/*
 * Formats a picked Number with the range template and shows it in the warning label. The value is
 * truncated to Int, so 30.9 appears as 30.
 */
package app.device.ui

import com.pelrotix.halo.databinding.TempRangeBinding
import com.pelrotix.halo.R

class TempValueTextUpdater(
    private val binding: TempRangeBinding,
    private val fragment: BaseDeviceFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        binding.tvWarningValue.text =
            fragment.resources.getString(
                R.string.device_temperature_range_value_template,
                (value as Number).toInt().toString()
            )
    }
}
