package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.connect.ConnectWifiFragment
import androidx.navigation.fragment.NavHostFragment

/** Toolbar navigation of the screen that [kind] names (0: the ConnecT's Wi-Fi list): back to the previous screen. */
class FinderClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> NavHostFragment.findNavController(fragment as ConnectWifiFragment).navigateUp()
        }
    }
}
