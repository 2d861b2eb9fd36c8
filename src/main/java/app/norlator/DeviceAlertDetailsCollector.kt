/*
 * While the fragment is at least STARTED, this mirrors the view model's selected alert onto the
 * details screen. Time, title and message go into text views, and the alert's HTML goes into the
 * web view.
 */
package app.norlator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.notification.DeviceAlertDetailsFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceAlertDetailsCollector(val fragment: DeviceAlertDetailsFragment) {

    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {

            val viewModel = fragment.viewModel

            viewModel.selectedAlert.onEach { item ->
                val binding = fragment.viewBinding

                binding.dateView.text = item?.time
                binding.titleView.text = item?.title
                binding.messageView.text = item?.message
                // With no selected alert, an empty document is loaded in place of the last one.
                binding.webView.loadDataWithBaseURL(
                    "notreal/",
                    item?.html ?: "",
                    "text/html",
                    "charset=UTF-8",
                    null
                )
            }.launchIn(this)
        }
    }
}
