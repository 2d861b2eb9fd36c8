/*
 * Shows a time picker that starts at currentDateTime's hour and minute. It passes the chosen time
 * to the callback as a copy of currentDateTime, which keeps its date, seconds and milliseconds.
 */
package ui.views.listeners

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import com.pelrotix.halo.R
import org.joda.time.DateTime

class TimePickerFragment(
    private val currentDateTime: DateTime,
    private val onTimeSelected: ((DateTime) -> Unit)

) : DialogFragment(),
    TimePickerDialog.OnTimeSetListener {

    /** The system recreates a shown picker without its date and callback, so that one closes and the user opens it again. */
    constructor() : this(DateTime.now(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return TimePickerDialog(
            requireContext(),
            R.style.halo_picker_dialog_style,
            this,
            currentDateTime.hourOfDay,
            currentDateTime.minuteOfHour,
            DateFormat.is24HourFormat(requireContext())
        )
    }

    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        // Each setCopy returns a new DateTime, and currentDateTime stays unchanged. For example,
        // 09:15:30 with 14 and 45 chosen gives 14:45:30 on the same day.
        val newDateTime = currentDateTime
            .hourOfDay().setCopy(hour)
            .minuteOfHour().setCopy(minute)
        onTimeSelected(newDateTime)
    }
}
