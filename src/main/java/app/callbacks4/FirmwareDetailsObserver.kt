/*
 * Fills the firmware details screen from a one-shot WFR status event. It shows the firmware
 * string, hides the bootloader rows, and then either fills the modem details or hides the whole
 * modem section. Each value is looked up in the indoor status first and in the outdoor status only
 * when the indoor lookup gives null.
 */
package app.callbacks4

import android.view.View
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRFirmwareDetailsFragment

class FirmwareDetailsObserver(private val fragment: WFRFirmwareDetailsFragment) : (OnceValue<WFRStatus>) -> Unit {
    override fun invoke(event: OnceValue<WFRStatus>) {
        val wfrStatus = event.value
        val binding = fragment.viewBinding

        // Set the correct OS text based on whether indoor or outdoor data is returned
        binding.firmwareHeaderText.text = fragment.getString(R.string.firmware)
        // A null here means either no indoor status or no indoor firmware. Outdoor status is tried
        // next, and the dash placeholder is used only when there is no outdoor status at all.
        var firmware = wfrStatus.status.indoor?.firmware
        if (firmware == null) {
            val outdoor = wfrStatus.status.outdoor
            firmware = if (outdoor != null) outdoor.firmware else fragment.getString(R.string.placeholder_dash)
        }
        binding.currentOsText.text = firmware

        // Hide bootloader
        binding.bootloaderVersionText.visibility = View.GONE
        binding.bootloaderHeaderText.visibility = View.GONE

        // Uses the same indoor-then-outdoor order as the firmware lookup. When neither status has
        // modem1, the else branch hides the entire modem layout.
        val modemStats = wfrStatus.status.indoor?.modem1 ?: wfrStatus.status.outdoor?.modem1
        if (modemStats != null) {
            // The modem firmware and IMSI rows stay hidden even when modem data exists, so only
            // carrier, APN, ICCID and IMEI are shown.
            binding.modemFirmwareText.visibility = View.GONE
            binding.mfHeaderText.visibility = View.GONE

            // Update modem info
            binding.providerText.text = modemStats.carrier
            binding.apnText.text = modemStats.apn
            binding.iccidText.text = modemStats.iccid
            binding.imeiText.text = modemStats.imei

            // Hide IMSI
            binding.imsiHeaderText.visibility = View.GONE
            binding.imsiText.visibility = View.GONE
        } else {
            binding.modemDetailsLayout.visibility = View.GONE
        }
    }
}
