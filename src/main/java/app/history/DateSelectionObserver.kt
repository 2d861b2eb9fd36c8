/*
 * Forwards a date picker's confirmed selection to a callback as Long milliseconds; any other
 * selection type throws on the cast.
 */
package app.history

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DateSelectionObserver(private val callback: (Long) -> Unit) : MaterialPickerOnPositiveButtonClickListener<Any> {
    override fun onPositiveButtonClick(dateValue: Any) {
        callback(dateValue as Long)
    }
}
