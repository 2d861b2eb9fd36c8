/*
 * Holds a SettingsHolder, a PickerChangeHandler and a NumberPicker from its constructor; only the
 * settings holder is read when a value change arrives.
 */
package app.device.ui;

import app.ui.binding.SettingsHolder;

import com.shawnlin.numberpicker.NumberPicker;

public final class PickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final SettingsHolder settings;
    public final PickerChangeHandler changeHandler;
    public final NumberPicker picker;

    public PickerChangeListener(SettingsHolder settings, PickerChangeHandler changeHandler, NumberPicker picker) {
        this.settings = settings;
        this.changeHandler = changeHandler;
        this.picker = picker;
    }

    /** Shows the value the picker moved to in the dialog's title number. */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // String.valueOf gives plain decimal text, so 12 shows as "12"; oldVal is not used.
        settings.getTvTitleNumber().setText(String.valueOf(newVal));
    }
}
