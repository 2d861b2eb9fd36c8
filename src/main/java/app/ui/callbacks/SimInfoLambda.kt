/*
 * Fills the cellular settings screen from a list of SIM infos. A non-empty list feeds a SIM list
 * adapter and a provider picker. The selected carrier and APN are resolved from the first selected
 * SIM and its selected provider, and picker, arrow and scan button are enabled only when no SIM is
 * present and roaming is off. An empty or null list falls back to the fragment's stored provider
 * and access point names.
 */
package app.ui.callbacks

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrotix.WDAL.devices.connect.response.ConnectSimInfo
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment
import app.util2.FragmentDialogs
import ui.connectivity.ConnectSimListAdapter

class SimInfoLambda(private val fragment: ConnectCellularSettingsFragment) : (List<ConnectSimInfo>?) -> Unit {
    override fun invoke(simInfos: List<ConnectSimInfo>?) {
        if (simInfos != null && simInfos.isNotEmpty()) {
            // Row taps in the list are routed through SimDeviceClickFunction for this fragment.
            ConnectSimListAdapter(SimDeviceClickFunction(fragment)).let { adapter ->
                adapter.submitList(simInfos)
                // Picker choices are the first provider's carrier of each SIM; SIMs with no
                // provider are dropped. Three SIMs, one without providers, give two choices.
                simInfos.mapNotNull { s -> s.providers.firstOrNull()?.carrier }.let { providers ->
                    with(simInfos.firstOrNull { it.selected }?.providers?.firstOrNull { it.selected == true }) selected@{
                        this?.apns
                            ?.firstOrNull { it.selected == true }.let { selectedApn ->
                                with(fragment.binding) {
                                    rsvProvider.setSelectedValue(
                                        this@selected?.carrier
                                            ?: fragment.getString(R.string.placeholder_dash)
                                    )
                                    // simStatus gets the same carrier or dash as the picker.
                                    fragment.simStatus = this@selected?.carrier
                                        ?: fragment.getString(R.string.placeholder_dash)
                                    // A non-empty custom APN wins, then the APN name, then the
                                    // not-set text. An empty custom value with an APN name set
                                    // shows the name, and a null selectedApn ends at not-set.
                                    tvAccessPointValue.text = if (selectedApn?.custom.isNullOrEmpty()) {
                                        selectedApn?.apn ?: fragment.getString(R.string.btf_not_set)
                                    } else {
                                        selectedApn?.custom
                                            ?: fragment.getString(R.string.btf_not_set)
                                    }
                                    // The arrow shows only when no SIM is present, roaming is off
                                    // and an access point was found.
                                    ivHubRightArrow.visibility =
                                        if (!fragment.simPresent && !fragment.roamingEnabled && tvAccessPointValue.text != fragment.getString(R.string.btf_not_set)) View.VISIBLE else View.GONE
                                    linearProgressIndicator.visibility = View.INVISIBLE
                                    tvCurrentSimCards.visibility = View.VISIBLE

                                    // Setup SIM info text selection and tap behavior
                                    rsvProvider.isEnabled = !fragment.simPresent && !fragment.roamingEnabled
                                    btnScanSim.isEnabled = !fragment.simPresent && !fragment.roamingEnabled
                                    btnScanSim.visibility = View.VISIBLE
                                    rvSimCards.apply {
                                        // The left side is the RecyclerView's adapter property,
                                        // and the right side is the new SIM list adapter.
                                        this.adapter = adapter
                                        layoutManager = LinearLayoutManager(fragment.requireContext())
                                        visibility = View.VISIBLE
                                    }
                                    rsvProvider.setSelectValues(providers)

                                    //handle disabling SIM info when SIM present / roaming enabled
                                    if (fragment.simPresent || fragment.roamingEnabled) {
                                        // The notice appears each time this callback gets a
                                        // non-empty list while a SIM is present or roaming is on.
                                        FragmentDialogs.showConfirmDialog(
                                            fragment = fragment,
                                            title = fragment.getString(R.string.change_provider),
                                            message = fragment.getString(R.string.sim_cannot_be_changed),
                                            positiveButtonText = fragment.getString(R.string.dialog_ok),
                                            positiveButtonAction = NoOpDialogListener2,
                                            cancelable = true
                                        )
                                    }
                                }
                            }
                    }
                }
            }
        } else {
            // An empty or null list restores the fragment's stored provider and access point
            // names.
            with(fragment.binding) {
                rsvProvider.setSelectedValue(fragment.providerName)
                tvAccessPointValue.text = fragment.accessPointName
                linearProgressIndicator.visibility = View.INVISIBLE
            }
        }
    }
}
