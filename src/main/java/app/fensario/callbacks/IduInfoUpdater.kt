/*
 * Fills the home screen's firmware info card from IDU information: it shows the card, the MAC as
 * serial and the application version, then hides a shimmer. Null input changes nothing.
 */
package app.fensario.callbacks

import android.view.View
import com.pelrotix.WDAL.devices.fensario.types.IDUInformation
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import java.util.Locale

class IduInfoUpdater(
    private val fragment: FensarioHomeFragment
) : (IDUInformation?) -> Unit {
    override fun invoke(info: IDUInformation?) {
        info?.run {
            fragment.binding.firmwareInfo.run {
                rootContainer.visibility = View.VISIBLE
                // Locale.ROOT keeps the upper-casing independent of the device language.
                tvSerialNumberValue.text = btMacAddress.uppercase(Locale.ROOT)
                tvFirmwareValue.text = applicationVersion
                ivFirmware.visibility = View.VISIBLE
            }
            FensarioHomeFragment.hideShimmer(fragment.binding.shimmerManufacturerInfo)
        }
    }
}
