/*
 * Handles a click in one of two unrelated ways, chosen by mode, and casts data and fragment to the
 * types that mode expects, so a mismatched pair fails with ClassCastException. Mode 0 is the
 * confirm button of a time picker: it writes the picked hour and minute into the start time of
 * every range tab in the view model's state. Any other mode toggles the network-provider card on
 * the device registration screen and fills its provider list when the card opens.
 */
package app.history

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.selection2.ProviderAdapter
import com.pelrotix.halo.databinding.RegisterDeviceBinding
import app.ui.registration.ProviderSelectedHandler
import com.google.android.material.timepicker.MaterialTimePicker
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import kotlinx.coroutines.flow.update
import org.joda.time.DateTime

internal class PickerResultListener(
    private val data: Any,
    private val fragment: Fragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> (data as LocationHistoryViewModel).also { vm ->
                val hour = (fragment as MaterialTimePicker)
                    .hour
                val minute = fragment.minute
                // update runs the lambda again if the state changed in the meantime, so the
                // mapping must have no side effects. Only the time of day changes and the date is
                // kept. A result later than now is clamped to the current time: at 14:30, picking
                // 16:00 on today's date stores the current moment instead.
                vm.mutableState.update { state ->
                    state.copy(
                        tabs = state.tabs.map {
                            if (it is LocationHistoryViewModel.Tab.RangeTab) {
                                it.copy(
                                    startDateTime = it.startDateTime.withHourOfDay(hour).withMinuteOfHour(minute)
                                        .takeUnless { it.isAfterNow } ?: DateTime()
                                )
                            } else {
                                it
                            }
                        }
                    )
                }
            }
            else -> {
                val binding = data as RegisterDeviceBinding
                val registerFragment = fragment as RegisterDeviceFragment
                binding.run {
                    val card = llContainerNetworkProvider
                    // Opening the card hides the retailer container and rebuilds the list from the
                    // fragment's own binding each time. The keyboard is hidden whether the card
                    // opens or closes.
                    if (card.visibility == View.VISIBLE) {
                        card.visibility = View.GONE
                    } else {
                        llContainerRvRetailer.visibility = View.GONE
                        card.visibility = View.VISIBLE
                        val _list = ProviderAdapter.providers
                        val fragmentBinding = registerFragment.binding
                        with(fragmentBinding.rvRetailers) {
                            layoutManager = LinearLayoutManager(registerFragment.requireContext())
                            addItemDecoration(
                                androidx.recyclerview.widget.DividerItemDecoration(
                                    registerFragment.requireContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
                                )
                            )
                            val handler = ProviderSelectedHandler(fragmentBinding)
                            val _adapter = ProviderAdapter(handler)
                            _adapter.submitList(_list)
                            adapter = _adapter
                        }
                    }
                    RegisterDeviceFragment.hideKeyboard(registerFragment.requireActivity())
                }
            }
        }
    }
}
