/*
 * Dispatches a click by an integer code: it opens location history, returns to the home
 * destination, forwards to a plan view holder, or pops a toolbar's back stack.
 */
package app.home

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyListFragment
import weldebex.SinglePlanAdapter
import androidx.navigation.Navigation

/**
 * The default code 3 selects the toolbar branch, so a caller passing only a MaterialToolbar needs
 * no code.
 */
class HomeNavClickListener(
    private val any: Any,
    private val type: Int = 3 // 0 = GeoFragment, 1 = PropertyListFragment, 2 = view holder, else = toolbar
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = any as GeoFragment
                fragment.helperLazy.value.navigate(R.id.action_homeFragment_to_locationHistoryFragment, null, null)
            }
            1 -> {
                val fragment = any as PropertyListFragment
                // Passing false keeps the home destination on the stack and pops only the
                // destinations above it.
                fragment.navController.popBackStack(R.id.homeFragment, false)
            }
            2 -> {
                val holder = any as SinglePlanAdapter.SinglePlanViewHolder
                holder.onClick(holder.absoluteAdapterPosition)
            }
            else -> {
                Navigation.findNavController(any as MaterialToolbar).popBackStack()
            }
        }
    }
}
