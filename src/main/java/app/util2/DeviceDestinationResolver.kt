/*
 * Maps a device registration to navigation arguments and an optional destination id. A Bundle of
 * registration and device fields is always returned. The destination comes from the variant's
 * identifier and the screen_mode resource, and null means no screen was chosen.
 */
package app.util2

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.device3.DeviceModel.*
import app.model3.Registration
import com.pelrotix.halo.R

fun resolveDeviceDestination(
    context: Context,
    deviceRegistration: Registration,
): Pair<Bundle, Int?> {

    val deviceVariant = deviceRegistration.variant
    val device = deviceVariant?.device

    // Missing values fall back to "" or 0, except qr_code_identifier, whose string template turns
    // a null identifier into the text "null".
    val bundle = bundleOf(
        "device_name" to (deviceRegistration.nickname ?: ""),
        "device_id" to (device?.id ?: ""),
        "model_number" to (device?.modelNumber ?: ""),
        "registration_id" to deviceRegistration.id,
        "device_identifier" to deviceRegistration.identifier,
        "device_parent_identifier" to (deviceRegistration.parent?.getIdentifier() ?: ""),
        "device_parent_family" to (deviceRegistration.parent?.variant?.device?.family?.name ?: ""),
        "qr_code_identifier" to "${deviceVariant?.identifier}",
        "type_id" to (device?.type?.id ?: 0)
    )

    val identifier = deviceVariant?.identifier
    // A screen_mode of 1 means phone, 2 means portrait tablet, and any other value means landscape
    // tablet.
    val type = when (context.resources.getInteger(R.integer.screen_mode)) {
        1 -> DeviceType2.PHONE
        2 -> DeviceType2.TABLET_PORTRAIT
        else -> DeviceType2.TABLET_LANDSCAPE
    }

    val destination = when {

        // UNKNOWN opens the full device screen on phones only; on tablets it falls to the outer
        // else and yields null.
        identifier == UNKNOWN && type == DeviceType2.PHONE ->
            R.id.deviceFullFragment

        // A null identifier also passes this test; it matches no listed case, so it reaches the
        // inner else.
        identifier != UNKNOWN -> when (identifier) {

            IOTHUB -> R.id.hubDeviceFragment

            DOOR_LOCK -> R.id.lockHomeFragment

            GPDBCONTROLLER -> R.id.dualBankControllerFragment
            GPDBBATTERY -> R.id.dualBankBatteryFragment
            GPDBPANEL -> R.id.dualBankPanelFragment

            GPSBCONTROLLER -> R.id.singleBankControllerFragment
            GPSBBATTERY -> R.id.singleBankBatteryFragment
            GPSBPANEL -> R.id.singleBankPanelFragment

            SK2IDU, SK2IDUK66, SK2CLONEBOX, SK2TRAV1 ->
                R.id.fensarioHomeFragment

            RVHALO, RVHALONC ->
                R.id.haloVoiceFragment

            RVHALOCAMERA ->
                R.id.cameraDeviceFragment

            WF3000, WF4000, WF295B,
            WF2435, WF2335, WF285B, RW2035,
            WF2AU1B, WF2TH2, WF235B,
            GW1000, GW1000BT,
            WFAP01, RW3035,
            GW5G01, GW5G01BT,
            WF25G1 ->
                R.id.connectHomeFragment

            BT1000, ST1000, BBX55P,
            BBX70P, BBXLNA, HA2000,
            BW2000, TH3000, BBX60P,
            BBXP60R ->
                R.id.albevoHomeFragment

            MSSFOB ->
                R.id.deviceFullFragment

            FRTANK, LPTANK,
            BLTANK, GRTANK ->
                R.id.tankFragment

            HSH201 ->
                R.id.sytaVikFragment

            HSTMP1 ->
                R.id.tempHumidityFragment

            HSCC01 ->
                R.id.dorteToFragment

            HSPIR1 ->
                R.id.motionDetectionFragment

            SKYPRO, SKY4LTE, WFRLTE ->
                R.id.wfrHomeFragment

            STARLINK ->
                R.id.starlinkFragment

            else -> when {

                // Unlisted identifiers whose string form starts with "WR" share the wfrHome
                // screen; a null identifier reads as "null" and fails this check.
                identifier.toString().startsWith("WR") ->
                    R.id.wfrHomeFragment

                // Remaining identifiers open the generic full screen on phones and get no
                // destination on tablets.
                type == DeviceType2.PHONE ->
                    R.id.deviceFullFragment

                else -> null
            }
        }

        else -> null
    }

    return Pair(bundle, destination)
}
