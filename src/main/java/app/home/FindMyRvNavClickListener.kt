/*
 * Routes one click to a navigation or view holder action chosen by an integer code given at
 * construction, casting the stored object to the type that code expects.
 */
package app.home

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyListFragment
import weldebex.WeldeBexAdapter
import androidx.navigation.Navigation

class FindMyRvNavClickListener(
    private val any: Any,
    private val type: Int // 0 = GeoFragment, 1 = PropertyListFragment, 2 = view holder, else = toolbar
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A code that does not match its object's type makes the cast throw ClassCastException
        // when the view is clicked, not when the listener is built.
        when (type) {
            0 -> {
                val fragment = any as GeoFragment
                fragment.helperLazy.value.navigate(R.id.action_homeFragment_to_findMyRvFragment, null, null)
            }
            1 -> {
                val fragment = any as PropertyListFragment
                fragment.navController.navigate(R.id.action_propertyListFragment_to_propertyCreateFragment, null, null)
            }
            2 -> {
                val holder = any as WeldeBexAdapter.DataPlanViewHolder
                holder.onClick(holder.absoluteAdapterPosition)
            }
            else -> {
                // Any code other than 0, 1 or 2, including negatives, lands here and pops the back
                // stack of the toolbar's navigation controller.
                Navigation.findNavController(any as MaterialToolbar).popBackStack()
            }
        }
    }
}
