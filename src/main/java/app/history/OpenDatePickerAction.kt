/*
 * Opens a single-date Material picker for a tab's end date, limited by a composite validator and
 * opened at the tab's current end date. On confirm, the selection passes through
 * SelectionListenerAdapter into DateSelectionHandler, which writes it into the view model. The
 * picker is shown on the supplied fragment manager.
 */
package app.history

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel

class OpenDatePickerAction(
    private val entry: LocationHistoryViewModel.Tab,
    private val fragmentManager: FragmentManager,
    private val viewModel: LocationHistoryViewModel
) : () -> Unit {
    override fun invoke() {
        // Only dates from the start up to 31 days later, and not after today, can be picked.
        val constraints = CalendarConstraints.Builder()
            .setValidator(
                listOf(
                    DateValidatorPointForward.from(entry.startDateTime.millis),
                    DateValidatorPointBackward.before(entry.startDateTime.plusDays(31).millis),
                    DateValidatorPointBackward.before(MaterialDatePicker.todayInUtcMilliseconds())
                ).run { CompositeDateValidator.allOf(this) }
            ).setOpenAt(entry.endDateTime.millis).build()

        // Despite its name, this is built with datePicker(), so the selection is one Long of UTC
        // milliseconds rather than a range pair.
        val rangePicker = MaterialDatePicker.Builder.datePicker().apply {
            setCalendarConstraints(constraints)
        }.build().apply {
            addOnPositiveButtonClickListener(SelectionListenerAdapter(DateSelectionHandler(viewModel)))
        }

        rangePicker.show(fragmentManager, rangePicker.toString())
    }
}
