/*
 * Adapts a plain (Long) -> Unit callback to the Material picker's positive-button listener,
 * forwarding the selected value unchanged.
 */
package app.history

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class SelectionListenerAdapter(private val callback: (Long) -> Unit) :
    MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long) {
        callback(selection)
    }
}
