package app.fragments

import android.widget.Toast
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import app.util2.FragmentDialogs

/**
 * Sensor-write error: clears the flag and shows an error toast.
 *
 * @param fragment TempHumidityFragment (host)
 */
internal class SensorWriteErrorHandler(private val fragment: TempHumidityFragment) : (PelrotixException) -> Unit {

    /**
     * @param error Error
     */
    override fun invoke(error: PelrotixException) {
        // The error is not inspected. Every write failure clears the alarm flag and shows the same
        // long toast.
        fragment.tempHumidityViewModel.setAlarmEnabled(false)
        FragmentDialogs.showToast(
            Toast.LENGTH_LONG,
            fragment,
            fragment.getString(R.string.sensor_write_error)
        )
    }
}
