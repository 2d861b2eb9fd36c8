package ui.views.listeners

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.pelrotix.halo.R
import org.joda.time.DateTime

class DatePickerFragment(
    private val currentDateTime: DateTime,
    private val onDateSelected: ((DateTime) -> Unit)

) : DialogFragment(),
    DatePickerDialog.OnDateSetListener {

    /** The system recreates a shown picker without its date and callback, so that one closes and the user opens it again. */
    constructor() : this(DateTime.now(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * The dialog opens on currentDateTime's date.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DatePickerDialog(
            requireContext(),
            R.style.halo_picker_dialog_style,
            this,
            currentDateTime.year,
            // JodaTime is 1 = January, Android numbers months from 0.
            currentDateTime.monthOfYear - 1,
            currentDateTime.dayOfMonth
        )
    }

    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, day: Int) {
        // Year and month are set before day so that the chosen day is checked against the chosen
        // month. For example, from Jan 31, picking Feb 10 first clamps to Feb's last day, then
        // sets 10. Time of day is kept.
        val newDate = currentDateTime
            .year().setCopy(year)
            .monthOfYear().setCopy(month + 1) // JodaTime is 1 = January, Android numbers months from 0.
            .dayOfMonth().setCopy(day)
        onDateSelected(newDate)
    }
}
