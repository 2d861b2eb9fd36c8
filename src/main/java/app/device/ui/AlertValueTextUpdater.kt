package app.device.ui

import com.pelrotix.halo.databinding.TempRangeBinding
import com.pelrotix.halo.R

/** Shows the picked alert temperature on the alert row, e.g. 30 as the range template's text. */
class AlertValueTextUpdater(
    private val binding: TempRangeBinding,
    private val fragment: BaseDeviceFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        binding.tvAlertValue.text = fragment.resources.getString(
            R.string.device_temperature_range_value_template,
            (value as Number).toInt().toString()
        )
    }
}
