/*
 * Turns a Material date picker's positive-button click into a plain callback, passing the raw
 * selection through unchanged.
 */
package app.ui.registration

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DateSelectionListener(private val callback: (Any?) -> Unit) :
    MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selection: Any?) {
        callback(selection)
    }
}
