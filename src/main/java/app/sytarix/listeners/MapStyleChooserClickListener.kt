/*
 * On click, opens the map style dialog for RouteGuidanceFragment. The dialog starts on the theme
 * resolved from the stored SELECTED_NAVIGATION_MAP_STYLE value, or from an empty string when none
 * is stored, and also gets the dark mode flag. A MapStyleSelectedListener built with the same
 * fragment and binding receives the chosen style.
 */
package app.sytarix.listeners

import android.view.View
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import com.pelrotix.halo.databinding.RouteGuidanceBinding
import app.util2.MapStyleDialog

internal class MapStyleChooserClickListener(
    val fragment: RouteGuidanceFragment,
    val binding: RouteGuidanceBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val requireContext = fragment.requireContext()
        val preferenceStore = fragment.getViewModel().preferenceStore
        MapStyleDialog.showMapStyleDialog(
            requireContext,
            preferenceStore.resolveTheme(
                preferenceStore.sharedPreferences.getString("SELECTED_NAVIGATION_MAP_STYLE", "")
            ),
            fragment.getViewModel().preferenceStore.isDarkMode(),
            MapStyleSelectedListener(fragment, binding)
        )
    }

}
