/*
 * Turns one-shot events from the Starlink view model into toasts on the wrapped StarlinkFragment,
 * which supplies both the view model and the toast host. Error results pick a string resource by
 * subtype and format it with the result's message. The DeviceNameChangeSuccess result shows a
 * fixed message, and other events are ignored.
 */
package app.starlink

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.starlink.StarlinkViewModel
import com.pelrotix.halo.ui.device.starlink.StarlinkFragment

class LifecycleCollector internal constructor(private val fragment: StarlinkFragment) {
    /**
     * While the fragment is started, shows a toast for each error or name-change event of the view model.
     */
    suspend fun collect() {
        // repeatOnLifecycle returns only once the lifecycle is destroyed, so the caller's
        // coroutine stays suspended here until then, restarting collection on each start.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val viewModel = fragment.starlinkViewModel
            viewModel.events.collect { starlinkOneshotResult ->
                if (starlinkOneshotResult is StarlinkViewModel.ErrorResult) {
                    // This when is an expression with no else branch, so every ErrorResult subtype
                    // needs a branch here or the code will not compile.
                    val resourceId = when (starlinkOneshotResult) {
                        is StarlinkViewModel.ErrorResult.IccidError -> R.string.starlink_iccid_error
                        is StarlinkViewModel.ErrorResult.RegistrationError -> R.string.starlink_registration_error
                        is StarlinkViewModel.ErrorResult.CyclesError -> R.string.starlink_cycles_error
                        is StarlinkViewModel.ErrorResult.WeekChartError -> R.string.starlink_week_chart_error
                        is StarlinkViewModel.ErrorResult.LongPeriodError -> R.string.starlink_long_period_chart_error
                        is StarlinkViewModel.ErrorResult.DeviceNameError -> R.string.device_error_name_msg
                    }
                    FragmentDialogs.showFormattedToast(
                        fragment, resourceId, arrayOf<Any?>(starlinkOneshotResult.message), 1
                    )
                } else if (starlinkOneshotResult == StarlinkViewModel.DeviceNameResult.DeviceNameChangeSuccess) {
                    FragmentDialogs.showFormattedToast(
                        fragment, R.string.device_name_changed_msg, arrayOf<Any?>(), 1
                    )
                }
            }
        }
    }
}
