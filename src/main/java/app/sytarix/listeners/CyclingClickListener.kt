package app.sytarix.listeners

import android.view.View
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment

/**
 * Click listener for cycling profile selection button.
 */
class CyclingClickListener(private val fragment: FindMyRvFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // This uses the same profile naming as the "driving" button.
        fragment.selectProfile("cycling")
    }
}
