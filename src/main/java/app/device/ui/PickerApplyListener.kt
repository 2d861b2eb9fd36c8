package app.device.ui

import android.view.View
import app.ui.binding.SettingsHolder

class PickerApplyListener(
    private val dialog: NumberPickerDialog,
    private val binding: SettingsHolder
) : View.OnClickListener {
    /**
     * Invoked when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // The callback gets the picker's current value before dismissal; with no callback set, the
        // dialog only dismisses.
        dialog.onValueSelected?.invoke(binding.picker.value)
        dialog.dismiss()
    }
}
