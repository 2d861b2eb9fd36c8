package app.property.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import com.pelrotix.halo.ui.utilities.valbeno.ChannelDetailsFragment

class NavigationClickListener(
    val fragment: Fragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // kind 0 expects a PropertySettingsFragment, any other value a ChannelDetailsFragment; a
        // mismatch throws.
        when (kind) {
            // The member details stay: back from the list shows this RV's settings as they were.
            0 -> {
                (fragment as PropertySettingsFragment).mediaHelper.navigate(R.id.action_propertySettingsFragment_to_propertyListFragment, null, null)
            }

            else -> (fragment as ChannelDetailsFragment).navigator.popBackStack()
        }
    }
}
