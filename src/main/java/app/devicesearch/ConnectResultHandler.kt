/*
 * Handles the one-shot connect result on the add-device screen. True refreshes the dashboard and,
 * for the "HALOFOB" family only, launches FobConnectBlock on the voice view model's background
 * dispatcher. False shows a confirm dialog whose positive action goes to ConnectHomeTabListener.
 */
package app.devicesearch

import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.dashboard.DashboardViewModel
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import kotlinx.coroutines.launch
import halovoice.FobConnectBlock
import kotlin.jvm.internal.Ref
import app.util2.FragmentDialogs

internal class ConnectResultHandler(
    private val fragment: DeviceConnectAddFragment
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // A null from consume() skips all handling, so no refresh and no dialog.
        val success = (result as OnceValue<Boolean>).consume()
        if (success != null) {
            if (success) {
                fragment.dashboardViewModel.refreshDashboard()
                if (fragment.deviceFamilyName == "HALOFOB") {
                    val viewModel = fragment.haloVoiceViewModel
                    // The flag is created already set to true and handed to the block together
                    // with the view model.
                    val flag = Ref.BooleanRef()
                    flag.element = true
                    viewModel.viewModelScope.launch(viewModel.dispatchers.background(), block = FobConnectBlock(viewModel, flag))
                }
            } else {
                val title = fragment.getString(R.string.cannot_connect_parent_title)
                val message = fragment.getString(R.string.cannot_connect_parent_msg)
                val positiveLabel = fragment.getString(R.string.dialog_ok)
                FragmentDialogs.showConfirmDialog(
                    fragment, title, message, positiveLabel,
                    ConnectHomeTabListener(fragment),
                    null, null, null, null, false, null, 0, 1776
                )
            }
        }
    }
}
