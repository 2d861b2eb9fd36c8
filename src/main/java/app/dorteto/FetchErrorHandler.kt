/*
 * Handles a failed sensor fetch by ending loading and showing a toast with the fetch error string;
 * the exception itself is not read.
 */
package app.dorteto

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import app.util2.FragmentDialogs

/**
 * Handles fetch errors.
 */
class FetchErrorHandler(private val fragment: DorteToFragment) : (PelrotixException) -> Unit {
    override fun invoke(value: PelrotixException) {
        fragment.dorteToViewModel.setLoading(false)
        FragmentDialogs.showToast(
            1,
            fragment,
            fragment.getString(R.string.sensor_fetch_error)
        )
    }
}
