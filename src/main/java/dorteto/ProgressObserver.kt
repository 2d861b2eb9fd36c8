package dorteto

import androidx.lifecycle.Observer
import app.dorteto.DorteToLoadingHandler
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** The page's spinner follows the sensor's loading state; a finished load also ends a pull-to-refresh. */
class ProgressObserver(private val fragment: DorteToFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        DorteToLoadingHandler(fragment)(value)
        if (!value) fragment.viewBinding.swipeRefresh.isRefreshing = false
    }
}
