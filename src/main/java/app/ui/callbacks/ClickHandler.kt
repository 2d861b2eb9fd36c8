/*
 * Routes a view click to one of three targets, picked by kind. For kind 1, the scan button's label
 * doubles as the toggle state. "Start Scan" launches a channel-summary collector, sets the scan
 * mode and range, and moves the page to ChannelScan; any other label disables scanning. The other
 * kinds pass the click to the home fragment's dialog and view model, or to the contact holder's
 * item handler.
 */
package app.ui.callbacks

import android.view.View
import androidx.lifecycle.viewModelScope
import com.pelrotix.WDAL.devices.albevo.AlbeVo
import com.pelrotix.WDAL.devices.albevo.scan.enums.ScanMode
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.devtools.AlbevoDemoFragment
import ui.contacts.ContactsAdapter
import app.devtools.fob.ChannelSummaryCollector
import devtools.DemoPageState as PageState
import kotlinx.coroutines.launch

/**
 * kind picks the target type: 0 means ConnectHomeFragment, 1 means AlbevoDemoFragment, and
 * anything else means ContactViewHolder. A target of the wrong type throws on the cast.
 */
class ClickHandler(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as ConnectHomeFragment
                fragment.showActiveCheckDialog()
                fragment.getHomeViewModel().handleAction(ConnectHomeFragment.SettingsSection.SET_ADMIN)
            }

            1 -> {
                val fragment: AlbevoDemoFragment = target as AlbevoDemoFragment
                // The text comparison is exact, so any label other than "Start Scan" takes the
                // stop branch.
                if (fragment.viewBinding.btnScan.text == "Start Scan") {
                    fragment.viewBinding.btnScan.text = "Stop Scan"
                    val viewModel: AlbevoDemoViewModel = fragment.viewModel
                    // The collector is launched in viewModelScope, so it runs beyond this click
                    // and is tied to the view model's lifetime rather than the fragment's view.
                    viewModel.viewModelScope.launch { ChannelSummaryCollector(viewModel).collect() }
                    val albevo_1: AlbeVo? = viewModel.albeVo
                    if (albevo_1 != null) {
                        albevo_1.setScanMode(ScanMode.ChannelSummary)
                    }
                    // With no albeVo, the label and page state still change but no scan is
                    // configured.
                    val albevo_2: AlbeVo? = viewModel.albeVo
                    // albeVo is read again instead of reusing albevo_1, so each call uses the view
                    // model's current value.
                    if (albevo_2 != null) {
                        albevo_2.setChannelScanRange(2, 36)
                    }
                    fragment.viewModel.setPageState(PageState.ChannelScan)
                } else {
                    fragment.viewBinding.btnScan.text = "Start Scan"
                    val albevo_3: AlbeVo? = fragment.viewModel.albeVo
                    if (albevo_3 != null) {
                        albevo_3.setScanMode(ScanMode.Disabled)
                    }
                }
            }

            else -> {
                val holder: ContactsAdapter.ContactViewHolder = target as ContactsAdapter.ContactViewHolder
                // The position is read at click time, so the holder reports where it sits in the
                // adapter now; this can be RecyclerView.NO_POSITION for an item that is being
                // removed.
                val position: Int = holder.absoluteAdapterPosition
                holder.onItemClick(position)
            }
        }
    }
}
