package dorteto

import android.view.View
import androidx.lifecycle.Observer
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** While the parent ConnecT is being connected, the page shows its loading spinner. */
class ConnectingObserver(private val fragment: DorteToFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) fragment.viewBinding.lsLoading.visibility = View.VISIBLE
    }
}
