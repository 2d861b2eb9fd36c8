package dorteto

import androidx.lifecycle.Observer
import app.dorteto.FetchErrorHandler
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** A failed read through the ConnecT: loading stops and the error is shown. */
class PairCodeErrorObserver(private val fragment: DorteToFragment) : Observer<PelrotixException> {
    override fun onChanged(value: PelrotixException) = FetchErrorHandler(fragment)(value)
}
