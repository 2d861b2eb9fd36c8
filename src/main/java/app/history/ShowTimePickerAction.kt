package app.history

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.timepicker.f_2
import com.google.android.material.timepicker.i_2
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel

class ShowTimePickerAction(
    private val item: LocationHistoryViewModel.Tab,
    private val fragmentManager: FragmentManager,
    private val viewModel: LocationHistoryViewModel
) : () -> Unit {

    override operator fun invoke() {
        i_2().apply {
            val time = item.endDateTime
            val hour = (time.g().o()).b(time.f())
            y = if (hour >= 12)
                    1
                else
                    0
            r = hour
            val minuteTime = item.endDateTime
            d((minuteTime.g().v()).b(minuteTime.f()))
        }.let { clockModel: i_2 ->
            f_2().apply {
                arguments = Bundle().apply {
                    putParcelable("TIME_PICKER_TIME_MODEL", clockModel)
                    putInt("TIME_PICKER_TITLE_RES", 0)
                    putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0)
                    putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0)
                    putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0)
                }
            }
        }.let { timePicker ->
            timePicker.a.add(ActionClickListener(0, viewModel, timePicker))
            // The instance's toString() serves as the fragment tag.
            timePicker.show(fragmentManager, timePicker.toString())
        }
    }
}
