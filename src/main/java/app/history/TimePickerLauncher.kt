package app.history

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeModel
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel

/**
 * Opens a time picker set to the tab's start time. Confirming runs PickerResultListener in mode 0
 * with this picker.
 */
internal class TimePickerLauncher(
    private val entry: LocationHistoryViewModel.Tab,
    private val fragmentManager: FragmentManager,
    private val viewModel: LocationHistoryViewModel,
) : () -> Unit {
    override fun invoke() {
        val time = entry.startDateTime
        val model = TimeModel()
        // Hours 12 to 23 give 1 and earlier hours give 0, so 14:05 gives 1. The hour itself stays
        // on the 0 to 23 scale.
        model.y = when (time.hourOfDay >= 12) {
            true -> 1
            else -> 0
        }
        model.r = time.hourOfDay
        model
            .d(time.minuteOfHour)

        with(MaterialTimePicker()) {
            // The picker reads its preset from these argument keys, so the key strings must match
            // exactly.
            arguments = Bundle().apply {
                putParcelable("TIME_PICKER_TIME_MODEL", model)
                putInt("TIME_PICKER_TITLE_RES", 0)
                putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0)
                putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0)
                putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0)
            }
            addOnPositiveButtonClickListener(PickerResultListener(viewModel, this, 0))
            show(fragmentManager, toString())
        }
    }
}
