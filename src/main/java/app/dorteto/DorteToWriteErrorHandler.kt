/*
 * Handles a failed sensor write by ending the loading state and showing a long toast with the
 * write error message. The exception's contents are not used.
 */
package app.dorteto

import android.widget.Toast
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import app.util2.FragmentDialogs

class DorteToWriteErrorHandler(private val fragment: DorteToFragment) : (PelrotixException) -> Unit {
    override fun invoke(error: PelrotixException) {
        fragment.dorteToViewModel.setLoading(false)
        FragmentDialogs.showToast(
            duration = Toast.LENGTH_LONG,
            fragment = fragment,
            message = fragment.getString(R.string.sensor_write_error)
        )
    }
}
