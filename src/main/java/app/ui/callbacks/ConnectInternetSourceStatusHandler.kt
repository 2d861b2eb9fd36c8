/*
 * Shows, on the source picker screen, which internet source a device uses and which other sources
 * can be chosen. Each status first re-enables the cellular, Ethernet and Starlink rows with their
 * original text colours. It then marks the active source's icon from the policy, records the
 * policy as the fragment's pending source name, and greys out the rows the status does not
 * support. The only state kept between calls is those original colours, captured so that rows
 * disabled by one status can be restored by the next.
 */
package app.ui.callbacks

import android.content.res.ColorStateList
import android.view.View
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment
import logging.Logger2

/**
 * Every call redraws the whole selection from one status, so the most recent call decides what is
 * shown.
 */
class ConnectInternetSourceStatusHandler(
    private val fragment: ConnectInternetSourceFragment
) : (OnceValue<ConnectStatusInformation>) -> Unit {

    /**
     * Filled from cellularText's colours on the first enableSourceRows call, which runs before
     * this class disables any row, so it holds the normal colours. The same list is then applied
     * to all three texts.
     */
    private var enabledTextColors: ColorStateList? = null

    private fun enableSourceRows() {
        val binding = fragment.getViewBinding3()
        // Reusing the cached list keeps a row that was greyed by an earlier status from passing
        // its disabled colour back in as the normal one.
        val colors = enabledTextColors ?: binding.cellularText.textColors.also { enabledTextColors = it }
        binding.cellularLayout.isEnabled = true
        binding.cellularText.setTextColor(colors)
        binding.ethernetLayout.isEnabled = true
        binding.ethernetText.setTextColor(colors)
        binding.starlinkLayout.isEnabled = true
        binding.starlinkText.setTextColor(colors)
    }

    override fun invoke(value: OnceValue<ConnectStatusInformation>) {
        val it = value.value

        // The full status is logged on each call.
        Logger2.log(it.toString())

        // This must run before the policy branch, because the branches and the checks at the end
        // only ever disable rows and rely on starting from all rows enabled.
        enableSourceRows()

        val connectivityPolicY = it.policy

        // Update the primary source based on the connectivity policy
        when (connectivityPolicY) {
            "wan_only", "wlwan_only" -> {
                // Both "wan_only" and "wlwan_only" are recorded as "wan_only", so the fragment
                // sees one name for the two policies.
                fragment.pendingSourceName = "wan_only"
                val binding = fragment.getViewBinding3()
                binding.wifiIcon.visibility = View.VISIBLE
                binding.cellularIcon.visibility = View.INVISIBLE
                binding.starlinkIcon.visibility = View.INVISIBLE
                binding.ethernetIcon.visibility = View.INVISIBLE
                binding.noneIcon.visibility = View.INVISIBLE
            }

            "wwan_only" -> {
                fragment.pendingSourceName = "wwan_only"
                val binding = fragment.getViewBinding3()
                binding.wifiIcon.visibility = View.INVISIBLE
                binding.cellularIcon.visibility = View.VISIBLE
                binding.starlinkIcon.visibility = View.INVISIBLE
                binding.ethernetIcon.visibility = View.INVISIBLE
                binding.noneIcon.visibility = View.INVISIBLE
            }

            "ewan_only" -> {
                // Both ewan cases record "ewan_only", and has_starlink equal to exactly "1"
                // decides whether Starlink or Ethernet is marked. The other of those two rows is
                // disabled, so only the active one stays selectable.
                val isStarlinkUsed = it.has_starlink == "1"
                fragment.pendingSourceName = "ewan_only"
                if (isStarlinkUsed) {

                    val binding = fragment.getViewBinding3()
                    binding.wifiIcon.visibility = View.INVISIBLE
                    binding.cellularIcon.visibility = View.INVISIBLE
                    binding.starlinkIcon.visibility = View.VISIBLE
                    binding.ethernetIcon.visibility = View.INVISIBLE

                    binding.ethernetLayout.isEnabled = false
                    val textColor = fragment.resources.getColor(R.color.disable, null)
                    binding.ethernetText.setTextColor(textColor)
                    binding.noneIcon.visibility = View.INVISIBLE
                } else {
                    val binding = fragment.getViewBinding3()
                    binding.wifiIcon.visibility = View.INVISIBLE
                    binding.cellularIcon.visibility = View.INVISIBLE
                    binding.starlinkIcon.visibility = View.INVISIBLE
                    binding.ethernetIcon.visibility = View.VISIBLE

                    binding.starlinkLayout.isEnabled = false
                    val textColor = fragment.resources.getColor(R.color.disable, null)
                    binding.starlinkText.setTextColor(textColor)
                    binding.noneIcon.visibility = View.INVISIBLE
                }
            }

            else -> {
                // Any other policy, null included, is recorded as "none", with only the none icon
                // shown.
                fragment.pendingSourceName = "none"

                val binding = fragment.getViewBinding3()
                binding.wifiIcon.visibility = View.INVISIBLE
                binding.cellularIcon.visibility = View.INVISIBLE
                binding.starlinkIcon.visibility = View.INVISIBLE
                binding.ethernetIcon.visibility = View.INVISIBLE
                binding.noneIcon.visibility = View.VISIBLE
            }
        }

        // Rows are re-enabled at the start of each status, then disabled here as needed.
        if (it.auth?.modem == null) {

            // The Wi-Fi row is never disabled here; a status without modem data disables only the
            // cellular row.
            fragment.getViewBinding3().cellularLayout.isEnabled = false
            val textColor = fragment.resources.getColor(R.color.disable, null)
            fragment.getViewBinding3().cellularText.setTextColor(textColor)
        }

        if (it.auth?.ether == null) {

            // Missing Ethernet data disables both the Ethernet and Starlink rows, whatever the
            // policy branch left enabled.
            fragment.getViewBinding3().ethernetLayout.isEnabled = false
            val textColor = fragment.resources.getColor(R.color.disable, null)
            fragment.getViewBinding3().ethernetText.setTextColor(textColor)

            fragment.getViewBinding3().starlinkLayout.isEnabled = false
            val textColor1 = fragment.resources.getColor(R.color.disable, null)
            fragment.getViewBinding3().starlinkText.setTextColor(textColor1)
        }
    }
}
