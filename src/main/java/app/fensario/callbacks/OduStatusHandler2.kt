/*
 * Renders one ODU status report on the home fragment. It shows the status view, then looks up the
 * report's three codes in a table that maps codes to labels. The results set the state text,
 * enable or disable the three buttons, and show or hide the progress and alert rows. The table is
 * built on each call from the fragment's satellite configuration, and without that configuration
 * nothing after the shimmer stop runs. Button states follow the view model's buttonsEnabled value,
 * except while the ODU label reads as in progress. The in-progress state is recorded in the
 * fragment's odsInProgress field.
 */
package app.fensario.callbacks

import android.view.View
import com.pelrotix.WDAL.devices.fensario.types.ODUStatus
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import kotlin.jvm.internal.Lambda
import logging.Logger2
import fensario.firmware.FensarioTables

/**
 * One-argument callback (arity 1) that receives the status object. It keeps the fragment so it can
 * read the view model, binding, satellite configuration and useDeployLabel, and so it can write
 * odsInProgress.
 */
class OduStatusHandler2(private val fragment: FensarioHomeFragment) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // An argument that is not an ODUStatus makes this cast throw ClassCastException. A null
        // argument passes through as null.
        val status = p1 as ODUStatus?
        val enabled = fragment.viewModel().controlState.buttonsEnabled.value as Boolean
        // A null report returns here and changes no views.
        if (status == null) return
        val binding = fragment.binding()
        // The status view is shown and its shimmer stopped for every non-null report, even when
        // the table below is null and nothing else gets updated.
        binding.oduStatusView.visibility = View.VISIBLE
        FensarioHomeFragment.stopShimmer(binding.shimmerODUStatus)
        // Status and error codes reported by the ODU, mapped to their display labels
        val dictionary: Map<Any, String>? = fragment.satelliteConfiguration?.let { satConfig ->
            val errorStateDict: Map<String, APSecurityType> = FensarioTables.securityTypeByLabel
            // The keys are Int literals in an Any-keyed map, so a lookup hits only when the status
            // field is an Int equal to the code. A Long or String holding the same number misses.
            // The map is rebuilt on every report, so the labels built from the satellite
            // configuration (10633 and 10676 to 10689) reflect that configuration at the time of
            // the report. For example, 10683 with primary 101, alternate one 110 and alternate two
            // 119 gives "*101, *110, 119".
            mapOf<Any, String>(
                10950 to "EL Position Sensor Warning",
                10951 to "AZ Position Sensor Warning",
                10952 to "AZ-EL Position Sensor Warning",
                20010 to "Power off in progress",
                20011 to "Power of Acc Voltage",
                20012 to "Power off Ground Detect",

                10625 to "Searching",
                10626 to "Stowing",
                10631 to "Ready",
                10627 to "Stowed",

                0 to "--",
                31 to "General Hardware Failure",
                5 to "Access Denied",
                50 to "Not Supported",
                8 to "Not Enough Memory",
                22 to "Invalid Command",
                6 to "Invalid Handle",
                87 to "Invalid Parameter",
                13 to "Invalid Data",
                24 to "Invalid Length",
                1413 to "Invalid Index",
                487 to "Invalid Address",
                1460 to "Timeout",
                21 to "Not Ready",
                23 to "CRC",
                1168 to "Not Found",
                10603 to "DC Motor Not Found",
                85 to "Already Assigned",
                111 to "Buffer Overload",
                2 to "File Not Found",
                1011 to "Can't Open",
                1012 to "Can't Read",
                1013 to "Can't Write",
                1223 to "Cancelled",
                1247 to "Already Initialized",
                10505 to "Invalid Position",
                10506 to "Invalid Signature",
                10507 to "Invalid Version",
                10509 to "Invalid Response",
                10510 to "Idle",
                10511 to "Uninitialized",
                10513 to "Not Implemented",
                10512 to "In Progress",
                232 to "No Data",
                10514 to "SLK Timeout",
                10523 to "SLK Debug Halt",
                10515 to "DC SPI Timeout",
                10516 to "GPS Satellite Not Acquired",
                10517 to "GPS Not Found",
                10518 to "VAB Not Found",
                10519 to "Not Calibrated",
                10520 to "Memory Corrupt",
                10521 to "DVB Decoder Fail",
                10522 to "EXP Board Not Found",

                10600 to "Motor Ok",
                10601 to "Motor Overcurrent",
                10602 to "Motor Stalled",
                10628 to "AZ Motor Stalled",
                10629 to "EL Motor Stalled",
                10630 to "SK Motor Stalled",

                10634 to "AZ Motor Aborted",
                10635 to "EL Motor Aborted",
                10636 to "SK Motor Aborted",
                10637 to "AZ Motor Rejected",
                10638 to "EL Motor Rejected",
                10639 to "SK Motor Rejected",
                10604 to "Motor Not Calibrated",
                10611 to "Command In Progress",
                10612 to "Command Aborting",
                10613 to "Command Aborted",
                10614 to "Command Complete",
                10610 to "Command Idle",
                10615 to "Command Rejected",
                10616 to "Command Timeout",
                10617 to "Command Failed",
                10618 to "Command Pending",
                10620 to "Homing",
                10621 to "Homed",
                10623 to "Peaking",
                10624 to "Peaked",
                10524 to "Limit Switch Not Found",
                10540 to "DiSEqC Rx Timeout",
                10541 to "DiSEq TX Command Unsupported",
                10542 to "DiSEqC TX Parity Error",
                10543 to "DiSEq TX Command Unrecognized",
                10544 to "DiSEqC RX Data Error",
                10545 to "DiSEq RX Mode Error",
                10546 to "DiSEq RX Read Mode Error",
                10547 to "DiSEq RX Timeout Error",

                20001 to "Connecting to ODU",
                20015 to "Unsupported ODU Software",
                20016 to "Unsupported ODU Hardware",
                20002 to "No Antenna Communication",
                20003 to "Antenna Connect Failed",
                20000 to "ODU Not Connected",

                10632 to "Peaking Skew",
                10641 to "Home Skew",
                10640 to "Home Azimuth",
                10642 to "Home AZ/SK",
                10643 to "Home EL",
                10650 to "Identify Sat",
                10651 to "Sat ID: 61W",
                10652 to "Sat ID: 72W",
                10660 to "Sat ID: Unknown",
                10670 to "Invalid Antenna",
                10633 to "Searching ${satConfig.primarySatellite.toInt()}",
                10659 to "Sat ID: 148W",
                10658 to "Sat ID: 129W",
                10657 to "Sat ID: 119W",
                10656 to "Sat ID: 110W",
                10655 to "Sat ID: 101W",
                10654 to "Sat ID: 91W",
                10653 to "Sat ID: 82W",
                10663 to "Sat ID: 77W",
                10661 to "Sat ID: 107W",
                10662 to "Sat ID: 111W",
                10665 to "Acquiring GPS",
                10666 to "GPS Failure",
                10680 to "*${satConfig.primarySatellite.toInt()}, *${satConfig.alternateSatelliteOne.toInt()}, *${satConfig.alternateSatelliteTwo.toInt()}",
                10681 to "${satConfig.primarySatellite.toInt()}, ${satConfig.alternateSatelliteOne.toInt()}, ${satConfig.alternateSatelliteTwo.toInt()}",
                10682 to "*${satConfig.primarySatellite.toInt()}, ${satConfig.alternateSatelliteOne.toInt()}, ${satConfig.alternateSatelliteTwo.toInt()}",
                10683 to "*${satConfig.primarySatellite.toInt()}, *${satConfig.alternateSatelliteOne.toInt()}, ${satConfig.alternateSatelliteTwo.toInt()}",
                10684 to "*${satConfig.primarySatellite.toInt()}, ${satConfig.alternateSatelliteOne.toInt()}, *${satConfig.alternateSatelliteTwo.toInt()}",
                10685 to "${satConfig.primarySatellite.toInt()}, *${satConfig.alternateSatelliteOne.toInt()}, *${satConfig.alternateSatelliteTwo.toInt()}",
                10686 to "${satConfig.primarySatellite.toInt()}, *${satConfig.alternateSatelliteOne.toInt()}, ${satConfig.alternateSatelliteTwo.toInt()}",
                10687 to "${satConfig.primarySatellite.toInt()}, ${satConfig.alternateSatelliteOne.toInt()}, *${satConfig.alternateSatelliteTwo.toInt()}",
                10688 to "Manual: *${satConfig.primarySatellite.toInt()}",
                10689 to "Manual: ${satConfig.primarySatellite.toInt()}",
                10676 to "*${satConfig.primarySatellite.toInt()}, *${satConfig.alternateSatelliteOne.toInt()}",
                10677 to "${satConfig.primarySatellite.toInt()}, ${satConfig.alternateSatelliteOne.toInt()}",
                10678 to "*${satConfig.primarySatellite.toInt()}, ${satConfig.alternateSatelliteOne.toInt()}",
                10679 to "${satConfig.primarySatellite.toInt()}, *${satConfig.alternateSatelliteOne.toInt()}",
                20013 to "Stow Failure. Antenna Not Stowed",
                20014 to "Stow Failure. Stow Unknown",
                10608 to "DC Motor Runaway",
                10609 to "DC Motor Run Reverse",
                10644 to "EL Motor Home Failure",
                10671 to "No LNB Voltage",
                10690 to "AZ Motor Runaway",
                10691 to "EL Motor Runaway",
                10692 to "SK Motor Runaway",
                10693 to "AZ Motor Run Reverse",
                10694 to "EL Motor Run Reverse",
                10695 to "SK Motor Run Reverse",
                10960 to "Motor Movement"
            )
        }

        // When satelliteConfiguration is null the table is null and this whole block is skipped:
        // no logging and no label, button or alert updates.
        dictionary?.let { dict ->
            Logger2.logger.log(status.toString())

            // Handle stateStatus and other UI updates based on the status values
            val stateStatusLabelFromDictionary = dict[status.stateStatus]
            // With useDeployLabel set, every "Search" in the state label becomes "Deploy". For
            // example, 10625 "Searching" shows "Deploying", and 10633 with primary 101 shows
            // "Deploying 101". A code missing from the table gives null text on either path.
            if (fragment.useDeployLabel) {
                binding.statusText.text =
                    stateStatusLabelFromDictionary?.replace("Search", "Deploy")
                        ?: dict[status.stateStatus]
            } else {
                // A state code absent from the table sets the text to null, which leaves the
                // TextView empty.
                binding.statusText.text =
                    stateStatusLabelFromDictionary
            }

            // The ODU code decides button enablement and the progress row. The test is on the
            // label text, not on the code itself.
            val statusString = dict[status.oduStatus]
            if (statusString != null) {
                // The match ignores case, so "Power off in progress" (20010), "In Progress"
                // (10512) and "Command In Progress" (10611) all count. Each of them disables all
                // three buttons whatever buttonsEnabled says, and shows the label in the progress
                // row.
                if (statusString.contains("in progress", ignoreCase = true)) {
                    fragment.binding().btnOne.isEnabled = false
                    fragment.binding().btnTwo.isEnabled = false
                    fragment.binding().btnThree.isEnabled = false
                    fragment.odsInProgress = true
                    fragment.binding().llODUStatus.visibility = (View.VISIBLE)
                    fragment.binding().oduStatusText.setText(statusString)
                    // Each visibility change on a row is followed by updateLayout for that same
                    // container.
                    FensarioHomeFragment.updateLayout(fragment, fragment.binding().llODUStatus)
                } else {
                    // For a label that is not in progress, the buttons take the buttonsEnabled
                    // value. While useDeployLabel is set, btnTwo is not touched and keeps whatever
                    // state an earlier report left it in.
                    fragment.binding().btnOne.isEnabled = enabled
                    if (!fragment.useDeployLabel) {
                        fragment.binding().btnTwo.isEnabled = enabled
                    }
                    fragment.binding().btnThree.isEnabled = enabled
                    // odsInProgress is set only in the in-progress branch above and is cleared in
                    // both other ODU paths.
                    fragment.odsInProgress = false
                    fragment.binding().llODUStatus.visibility = (View.GONE)
                    FensarioHomeFragment.updateLayout(fragment, fragment.binding().llODUStatus)
                }
            } else {
                // An ODU code missing from the table is handled like a label that is not in
                // progress. The one difference is that btnTwo is always set from buttonsEnabled
                // here, whether or not useDeployLabel is set.
                fragment.binding().btnOne.isEnabled = enabled
                fragment.binding().btnTwo.isEnabled = enabled
                fragment.binding().btnThree.isEnabled = enabled
                fragment.odsInProgress = false
                fragment.binding().llODUStatus.visibility = (View.GONE)
                FensarioHomeFragment.updateLayout(fragment, fragment.binding().llODUStatus)
            }

            // The error code controls the alert row, which shows the label text when the row is
            // visible.
            val errorStatusString = dict[status.errorStatus]
            if (errorStatusString != null) {
                // Only labels longer than two characters show the alert. Code 0 maps to "--",
                // which has length 2, so it hides the alert just as an unknown code does. "CRC"
                // (23) has length 3, so it shows the alert.
                if (errorStatusString.length > 2) {
                    fragment.binding().llAlert.visibility = View.VISIBLE
                    fragment.binding().alertText.text = errorStatusString
                    FensarioHomeFragment.updateLayout(fragment, fragment.binding().llAlert)
                } else {
                    // A short label hides the row and updates the layout the same way the
                    // missing-label branch below does.
                    fragment.binding().llAlert.visibility = View.GONE
                    FensarioHomeFragment.updateLayout(fragment, fragment.binding().llAlert)
                }
            } else {
                fragment.binding().llAlert.visibility = View.GONE
                FensarioHomeFragment.updateLayout(fragment, fragment.binding().llAlert)
            }
        }
    }
}
