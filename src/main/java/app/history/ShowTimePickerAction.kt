/*
 * Opens a Material time picker preset to the hour and minute of the given tab's end time. On
 * confirm, it hands the view model and picker to ActionClickListener with code 0, which writes the
 * chosen time into every range tab's end.
 */
package app.history

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.timepicker.MaterialTimePicker
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel

class ShowTimePickerAction(
    private val item: LocationHistoryViewModel.Tab,
    private val fragmentManager: FragmentManager,
    private val viewModel: LocationHistoryViewModel
) : () -> Unit {

    override operator fun invoke() {
        MaterialTimePicker.Builder().apply {
            val time = item.endDateTime
            val hour = time.hourOfDay
            setHour(hour)
            val minuteTime = item.endDateTime
            setMinute(minuteTime.minuteOfHour)
        }.let { clockModel: MaterialTimePicker.Builder ->
            clockModel.build()
        }.let { timePicker ->
            timePicker.addOnPositiveButtonClickListener(ActionClickListener(0, viewModel, timePicker))
            // The picker's own toString result serves as the fragment tag.
            timePicker.show(fragmentManager, timePicker.toString())
        }
    }
}
