package app.device.ui;

import app.ui.binding.SettingsHolder;

import com.shawnlin.numberpicker.NumberPicker;

/**
 * Holds the settings, change handler and picker passed at construction.
 */
public final class PickerChangeListener implements NumberPicker.d_2 {
    public final SettingsHolder settings;
    public final PickerChangeHandler changeHandler;
    public final NumberPicker picker;

    /**
     * All three references are stored as given, without null checks.
     */
    public PickerChangeListener(SettingsHolder settings, PickerChangeHandler changeHandler, NumberPicker picker) {
        this.settings = settings;
        this.changeHandler = changeHandler;
        this.picker = picker;
    }
}
