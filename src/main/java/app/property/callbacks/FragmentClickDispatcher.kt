/*
 * Handles a click for one of two fragments, picked by kind. Kind 0 opens the wallpaper picker from
 * property space settings, and any other value navigates up from the payment profile list. The
 * fragment is cast to match its kind, so a wrong pairing throws on click.
 */
package app.property.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment
import com.pelrotix.halo.ui.settings.wallet.PaymentProfilesListFragment
import androidx.core.os.bundleOf

/**
 * Click listener shared by two screens.
 *
 * [kind] selects the handler: 0 = PropertySpaceSettingsFragment, otherwise PaymentProfilesListFragment.
 */
class FragmentClickDispatcher(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val f = fragment as PropertySpaceSettingsFragment
                val helper = f.activityHelper.value
                val id = R.id.propertySpaceSettingsFragment

                // The settings destination id goes in as ON_SAVE_DESTINATION_ID;
                // WallpaperSelectedNavigator later forwards this same key to the preview screen.
                val args = bundleOf(
                    Pair("ON_SAVE_DESTINATION_ID", Integer.valueOf(id))
                )
                val navId = R.id.action_spaceSettingsFragment_to_spaceWallpaperFragment

                helper.navigate(navId, args, null)
            }
            else -> {
                val f = fragment as PaymentProfilesListFragment
                f.navController.navigateUp()
            }
        }
    }
}
