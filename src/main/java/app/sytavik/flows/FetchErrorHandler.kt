/*
 * Reacts to a failed fetch by ending the water-leak loading state and showing the sensor
 * fetch-error toast; the exception itself is not inspected.
 */
package app.sytavik.flows

import app.util2.FragmentDialogs
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

internal class FetchErrorHandler(
    private val fragment: SytaVikFragment,
) : (PelrotixException) -> Unit {
    override fun invoke(e: PelrotixException) {
        fragment.waterLeakViewModel.setLoading(false)
        FragmentDialogs.showToast(
            1,
            fragment,
            fragment.getString(R.string.sensor_fetch_error),
        )
    }
}
