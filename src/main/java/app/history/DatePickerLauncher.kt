package app.history

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.l0_2
import com.google.android.material.datepicker.l_2
import com.google.android.material.datepicker.p0_2
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel

/**
 * Opens a date picker whose constraints come from the current time and the tab's start time in
 * milliseconds. A confirmed date goes to the view model through DateSelectionObserver and
 * DateSelectedAction.
 */
internal class DatePickerLauncher(
    private val entry: LocationHistoryViewModel.Tab,
    private val fragmentManager: FragmentManager,
    private val viewModel: LocationHistoryViewModel,
) : () -> Unit {
    override fun invoke() {
        val selection = CalendarConstraints.Builder()
            .apply {
                e = l_2(p0_2.d().timeInMillis)
                c = entry.startDateTime.millis
            }
            .build()
        val picker = MaterialDatePicker.Builder(l0_2())
            .setCalendarConstraints(selection)
            .build()
            .apply {
                addOnPositiveButtonClickListener(DateSelectionObserver(DateSelectedAction(viewModel)))
            }
        // The fragment tag is the picker's own toString().
        picker.show(fragmentManager, picker.toString())
    }
}
