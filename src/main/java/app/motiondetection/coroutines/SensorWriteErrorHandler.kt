/*
 * On a sensor write failure it calls setMotionEnabled(false) and shows a long toast with the
 * sensor_write_error string; the exception itself is neither inspected nor shown.
 */
package app.motiondetection.coroutines

import android.widget.Toast
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import app.util2.FragmentDialogs

internal class SensorWriteErrorHandler(private val fragment: MotionDetectionFragment) : (PelrotixException) -> Unit {
    override fun invoke(exception: PelrotixException) {
        with(fragment){
            motionDetectionViewModel.setMotionEnabled(false)
            FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, getString(R.string.sensor_write_error))
        }
    }
}
