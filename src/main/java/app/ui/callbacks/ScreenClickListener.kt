/*
 * Handles a click for one of three screens. Two of them navigate up, and the third dismisses its
 * dialog if one is showing.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.connect.ConnectFirmwareDetailsFragment
import com.pelrotix.halo.ui.notification.NotificationFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/**
 * id picks the screen: 0 ConnectFirmwareDetailsFragment, 1 NotificationFragment, otherwise
 * FensarioHomeFragment; a mismatch throws ClassCastException.
 */
class ScreenClickListener(private val fragment: Fragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val f = fragment as ConnectFirmwareDetailsFragment
                (f.dependencies.value as androidx.navigation.NavController).navigateUp()
                return
            }
            1 -> {
                val f = fragment as NotificationFragment
                androidx.navigation.fragment.NavHostFragment.findNavController(f).navigateUp()
                return
            }
            else -> {
                val f = fragment as FensarioHomeFragment
                // If no dialog is showing, the click has no effect.
                val dialog = f.dialog
                if (dialog != null) {
                    dialog.dismiss()
                    return
                }
                return
            }
        }
    }
}
