package app.fragments

import android.widget.Toast
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import app.util2.FragmentDialogs

/**
 * Sensor-fetch error: clears the flag and shows an error toast.
 *
 * @param fragment TempHumidityFragment (host)
 */
internal class SensorFetchErrorHandler(private val fragment: TempHumidityFragment) : (PelrotixException) -> Unit {

    /**
     * @param error Error
     */
    override fun invoke(error: PelrotixException) {
        // The error is not inspected. Every fetch failure clears the alarm flag and shows the same
        // long toast.
        fragment.tempHumidityViewModel.setAlarmEnabled(false)
        FragmentDialogs.showToast(
            Toast.LENGTH_LONG,
            fragment,
            fragment.getString(R.string.sensor_fetch_error)
        )
    }
}
