/*
 * Reacts to a failed sensor-config read on the alert-settings screen by turning the alarm off in
 * the view model and showing the fetch-error message as a toast.
 */
package app.fragments

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment
import app.util2.FragmentDialogs

class AlertSettingsFetchErrorHandler(
    private val fragment: TempHumidityAlertSettingsFragment,
) : (PelrotixException?) -> Unit {

    override fun invoke(error: PelrotixException?) {
        fragment.tempHumidityViewModel.setAlarmEnabled(false)
        FragmentDialogs.showToast(
            1,
            fragment,
            fragment.getString(R.string.sensor_fetch_error)
        )
    }
}
