/*
 * Opens a date picker for a location-history tab when invoked as a plain function and passes the
 * confirmed date to a DateSelectionObserver built around DateSelectedAction for the view model.
 * The tab's start time only decides which month the calendar opens on.
 */
package app.history

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel

internal class DatePickerLauncher(
    private val entry: LocationHistoryViewModel.Tab,
    private val fragmentManager: FragmentManager,
    private val viewModel: LocationHistoryViewModel,
) : () -> Unit {
    override fun invoke() {
        val selection = CalendarConstraints.Builder()
            .apply {
                // Days after today's UTC date are disabled, so only today or an earlier day can be
                // confirmed.
                setValidator(DateValidatorPointBackward.before(MaterialDatePicker.todayInUtcMilliseconds()))
                setOpenAt(entry.startDateTime.millis)
            }
            .build()
        val picker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(selection)
            .build()
            .apply {
                addOnPositiveButtonClickListener(DateSelectionObserver(DateSelectedAction(viewModel)))
            }
        picker.show(fragmentManager, picker.toString())
    }
}
