/*
 * Routes a click to one of two behaviours chosen by an integer code, casting the untyped target
 * and extra arguments to the types that branch expects. Code 0 reads the hour and minute from a
 * time picker and writes them into the end time of every range tab in the location history state.
 * It commits the new state with a compare-and-set retry loop. Any other code builds a device
 * registration request from the fragment's fields and the binding's text inputs, then launches its
 * submission on the view model's IO dispatcher.
 */
package app.history

import android.view.View
import androidx.lifecycle.viewModelScope
import app.device3.DeviceModelMapper
import app.provider.ProviderCatalog
import com.google.android.material.timepicker.MaterialTimePicker
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import com.pelrotix.halo.databinding.RegisterDeviceBinding
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import registration.SubmitDeviceRequest
import api.dto.PropertyCreateRegistrationEntity

/**
 * kind selects the branch, and target and extra must match it: a LocationHistoryViewModel and a
 * MaterialTimePicker for 0, or a RegisterDeviceFragment and its RegisterDeviceBinding otherwise; a
 * mismatch throws ClassCastException.
 */
class ActionClickListener(private val kind: Int, private val target: Any, private val extra: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val model = target as LocationHistoryViewModel
                val picker = extra as MaterialTimePicker
                val time = picker
                val hour = time.hour % 24
                val minute = time.minute
                val state = model.mutableState
                // Retry until the new state is swapped in atomically
                do {
                    // Each pass re-reads the state, so when another writer got in first the tab
                    // list is rebuilt from the newer value rather than overwriting it.
                    val current = state.value
                    val updated = current.tabs.map { tab ->
                        when(tab) {
                            is LocationHistoryViewModel.Tab.DayTab -> tab
                            is LocationHistoryViewModel.Tab.MonthTab -> tab
                            is LocationHistoryViewModel.Tab.RangeTab -> {
                                var endDateTime = tab.endDateTime.withHourOfDay(hour).withMinuteOfHour(minute)
                                // An end later than now is replaced by the current moment, so
                                // choosing 23:59 for today's range ends it now instead.
                                if(endDateTime.isAfterNow) {
                                    endDateTime = DateTime()
                                }
                                tab.copy(endDateTime = endDateTime)
                            }
                            is LocationHistoryViewModel.Tab.WeekTab -> tab
                        }
                    }.let{
                        LocationHistoryViewModel.State(tabs = it)
                    }
                } while (!state.compareAndSet(current, updated))
            }
            else -> {
                val fragment = target as RegisterDeviceFragment
                val binding = extra as RegisterDeviceBinding
                val viewModel = fragment.registerDevice
                // getValue throws NoSuchElementException if either provider field holds text that
                // is not a catalog key; a model code with no mapping falls back to the raw
                // identifier, and missing pending text becomes empty.
                val requestData = PropertyCreateRegistrationEntity(
                    model = DeviceModelMapper.modelToCode[fragment.qrCodeIdentifier] ?: fragment.qrCodeIdentifier,
                    id = fragment.deviceIdentifier,
                    provider = ProviderCatalog.satelliteProviders.getValue(binding.networkProviderText.text.toString()),
                    retailerId = ProviderCatalog.retailers.getValue(binding.retailerText.text.toString()),
                    custom = fragment.pendingText ?: "",
                    deviceNickname = binding.deviceNickname.text.toString(),
                    stage = fragment.stage
                    )

                // The request is built on the calling thread from the current field values, and
                // only the submission runs on the IO dispatcher.
                viewModel.viewModelScope.launch(viewModel.dispatchers.io(), block = SubmitDeviceRequest(viewModel,
                    requestData
                ))
            }
        }
    }
}
