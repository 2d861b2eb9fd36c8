/*
 * Click listener shared by three screens, where clickId picks both the action and the cast. 0
 * navigates from DorteToFragment to memberships, and 1 moves a RouteGuidanceFragment's camera to
 * overview and extends its recenter button. Any other id opens the wallpaper screen from
 * PropertySpaceCreateFragment. A clickId that doesn't fit the fragment throws ClassCastException.
 */
package app.dorteto

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import com.pelrotix.halo.ui.property.PropertySpaceCreateFragment

class FragmentClickListener(private val fragment: Fragment, private val clickId: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (clickId) {
            0 -> (fragment as DorteToFragment).findNavController()
                .navigate(R.id.action_dorteToFragment_to_membershipsFragment, null, null)
            1 -> {
                val f = fragment as RouteGuidanceFragment
                f.navigationCamera.requestNavigationCameraToOverview()
                // The binding must still be set when the click arrives, or !! throws.
                f.binding!!.recenter.showTextAndExtend()
            }
            else -> {
                // The bundle carries the space-create destination id under ON_SAVE_DESTINATION_ID.
                val f = fragment as PropertySpaceCreateFragment
                (f.navController.value).navigate(
                    R.id.action_spaceCreateFragment_to_spaceWallpaperFragment,
                    bundleOf("ON_SAVE_DESTINATION_ID" to R.id.propertySpaceCreateFragment),
                    null
                )
            }
        }
    }
}
