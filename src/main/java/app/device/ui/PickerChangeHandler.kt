package app.device.ui

/** A dialog that picks a value and is closed when its picker's cancel is tapped (the number picker dialog). */
interface PickerChangeHandler {
    fun dismiss()
}
