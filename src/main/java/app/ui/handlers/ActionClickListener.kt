/*
 * Routes a click to one fragment action picked by mode. Mode 0 starts an API page load, 1 opens
 * the selected geofence screen, and 2 requests photo permission. Any other value pops the back
 * stack. The fragment must be the type its mode casts to, or the click throws ClassCastException.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import apitest.LoadPageCoroutine
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import com.pelrotix.halo.ui.property.PropertyWallpaperFragment
import com.pelrotix.halo.ui.albevo.AlbevoChannelScanMain
import device.FieldsBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionClickListener(

    val fragment: Fragment,

    val mode: Int

) : View.OnClickListener {

    override fun onClick(v: View) {
        when(mode) {
            0 -> with(fragment as ApiTestFragment) {
                val model = viewModel
                val builder = FieldsBuilder()
                val request = builder.Request()
                builder.fields = "devices"
                // Runs on Dispatchers.IO in the view model's scope, so the load leaves the main
                // thread and is cancelled when that view model is cleared.
                model.viewModelScope.launch(Dispatchers.IO) {
                    apitest.LoadPageCoroutine(model, 1, request).run()
                }
            }
            1 -> with(fragment as GeofenceHomeFragment) {
                // Closes the options dialog first, if one is open, so it does not stay over the
                // screen being left.
                optionsDialog?.dismiss()
                navController.value.navigate(R.id.action_geofenceHomeFragment_to_selectedGeofenceFragment, null, null)
            }
            2 -> with(fragment as PropertyWallpaperFragment) {
                permissionAsked = true
                requestPhotosPermission()
            }
            else -> (fragment as AlbevoChannelScanMain).hostActivityLazy.value.popBackStack()
        }
    }
}
