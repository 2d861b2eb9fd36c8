/*
 * Shows a time picker preset to the tab's start hour and minute. Its confirm button goes to
 * PickerResultListener in mode 0, which writes the chosen time back into the view model.
 */
package app.history

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.timepicker.MaterialTimePicker
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel

internal class TimePickerLauncher(
    private val entry: LocationHistoryViewModel.Tab,
    private val fragmentManager: FragmentManager,
    private val viewModel: LocationHistoryViewModel,
) : () -> Unit {
    override fun invoke() {
        val time = entry.startDateTime
        val model = MaterialTimePicker.Builder()
        // The hour stays on the 0 to 23 scale; the picker derives AM or PM from it.
        model.setHour(time.hourOfDay)
        model
            .setMinute(time.minuteOfHour)

        with(model.build()) {
            addOnPositiveButtonClickListener(PickerResultListener(viewModel, this, 0))
            // The launcher's field is named explicitly because inside with, this refers to the
            // picker.
            show(this@TimePickerLauncher.fragmentManager, toString())
        }
    }
}
