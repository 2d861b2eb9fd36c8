package app.history

import com.google.android.material.datepicker.c0_2

class DateSelectionObserver(private val callback: (Long) -> Unit) : c0_2 {
    override fun a(dateValue: Any) {
        // The cast throws ClassCastException if anything other than a Long is delivered.
        callback(dateValue as Long)
    }
}
