package app.tank2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.ui.tanks.TankFragment
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

/**
 * Click listener shared by the tank and water leak detection screens.
 *
 * @property fragment Fragment that owns the clicked view
 * @property kind 0 for a [TankFragment], any other value for a [SytaVikFragment]
 */
class NavigationClickListener(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any nonzero kind casts fragment to SytaVikFragment, so another fragment type
        // with a nonzero kind throws ClassCastException.
        when (kind) {
            // The tank screen does nothing on this click.
            0 -> Unit
            else -> {
                (fragment as SytaVikFragment).findNavController().navigateUp()
            }
        }
    }

}
