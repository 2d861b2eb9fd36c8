/*
 * Starts a connection from a Registration on a DeviceConnectAddFragment. A null registration or
 * the identifier "NONE_GPS_SOURCE" shows the "No Master Hub set" dialog and stops. Otherwise the
 * identifier is stored as statusText and the family name as deviceFamilyLabel. The family then
 * picks the route: HALOHUB marks settingsOpened and connects through the hub view model, while
 * CONNECT connects through the connect view model.
 */
package app.devicesearch

import app.model3.Registration
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import logging.Logger2

class DeviceInfoHandler(private val fragment: DeviceConnectAddFragment) :

    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val registration = p1 as Registration?
        Logger2.log(registration.toString())
        if (registration == null) {
            DeviceConnectAddFragment.showRegistrationErrorDialog(fragment, "No Master Hub set")
            return
        }
        registration.identifier.let { macAddress ->
            Logger2.debug(macAddress)

            if (macAddress == "NONE_GPS_SOURCE") {
                DeviceConnectAddFragment.showRegistrationErrorDialog(fragment, "No Master Hub set")
                return
            }

            Logger2.log("Mac: $macAddress, Variant: ${registration.variant?.device?.family?.familyName}")
            fragment.statusText = macAddress
            fragment.deviceFamilyLabel = registration.variant?.device?.family?.familyName
            // Any other family name, or a null one, stores the fields but starts no connection.
            when (registration.variant?.device?.family?.familyName) {
                "HALOHUB" -> {
                    fragment.settingsOpened = true
                    fragment.getHubViewModel().connectToHub(macAddress)
                }

                "CONNECT" -> fragment.getConnectViewModel().connectToDevice(macAddress, null)
            }
        }
    }
}
