/*
 * Fills the firmware details screen from a ConnectStatusInformation event, reading its value
 * directly. Board firmware and bootloader come from board. When auth has a modem, six modem fields
 * are filled; otherwise the whole modem layout is hidden.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectFirmwareDetailsFragment
import app.notifications.OnceValue

class FirmwareDetailsBinder(private val fragment: ConnectFirmwareDetailsFragment) : (OnceValue<ConnectStatusInformation>) -> Unit {
    override fun invoke(statusEvent: OnceValue<ConnectStatusInformation>) {
        val statusInfo = statusEvent.value
        val binding = fragment.viewBinding
        with(binding) {
            // A null board leaves these texts empty.
            currentOsText.text = statusInfo.board?.firmware
            bootloaderVersionText.text = statusInfo.board?.bootloader
            if (statusInfo.auth?.modem != null) {
                modemFirmwareText.text = statusInfo.auth?.modem?.firmware
                providerText.text = statusInfo.auth?.modem?.provider
                apnText.text = statusInfo.auth?.modem?.apn
                // ICCID and IMSI fall back to the not-available string, while the other modem
                // fields may be left blank.
                iccidText.text = statusInfo.auth?.modem?.iccid ?: fragment.getString(R.string.not_available)
                imeiText.text = statusInfo.auth?.modem?.imei
                imsiText.text = statusInfo.auth?.modem?.imsi ?: fragment.getString(R.string.not_available)
            } else {
                modemDetailsLayout.visibility = View.GONE
            }
        }
    }
}
