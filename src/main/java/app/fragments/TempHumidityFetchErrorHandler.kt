/*
 * Handles a failed hub config fetch on the temperature-humidity screen: for HALOHUB-family devices
 * it turns the alarm off and shows the fetch-error toast, while other families get no reaction.
 */
package app.fragments

import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import app.util2.FragmentDialogs

class TempHumidityFetchErrorHandler(
    private val fragment: TempHumidityFragment,
) : (TaskStatusError?) -> Unit {

    override fun invoke(error: TaskStatusError?) {
        if (fragment.deviceParentFamilyName != "HALOHUB") {
            return
        }

        fragment.tempHumidityViewModel.setAlarmEnabled(false)
        FragmentDialogs.showToast(
            1,
            fragment,
            fragment.getString(R.string.sensor_fetch_error)
        )
    }
}
