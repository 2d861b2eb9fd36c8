package app.ui.hub

import android.view.View
import app.devices.CategoryAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.device.dataconnection.HubEnterWifiPasswordFragment
import androidx.navigation.Navigation

/**
 * kind picks the target's type: 1 is a toolbar, 0 is the password fragment, and anything else is a
 * CategoryViewHolder. A mismatch throws ClassCastException.
 */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> navigateUpFromToolbar((target as MaterialToolbar))
            0 -> navigateUpFromPasswordFragment(target as HubEnterWifiPasswordFragment)
            else -> {
                val categoryViewHolder = target as CategoryAdapter.CategoryViewHolder
                val clickListener = categoryViewHolder.clickListener

                // The position is read at click time, so it reflects moves. It can be NO_POSITION
                // (-1) while the holder is being removed.
                val currentPosition = categoryViewHolder.absoluteAdapterPosition
                clickListener.invoke(currentPosition)
            }
        }
    }
}

private fun navigateUpFromPasswordFragment(
    this_wifiPasswordFragment: HubEnterWifiPasswordFragment
) {
    this_wifiPasswordFragment.navController.navigateUp()
}

private fun navigateUpFromToolbar(this_toolbar: MaterialToolbar) {
    Navigation.findNavController(this_toolbar).navigateUp()
}
