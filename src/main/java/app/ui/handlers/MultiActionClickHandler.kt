/*
 * Dispatches a click to one of several targets picked by kind. Each branch casts the target to its
 * expected type and returns. The API test branch builds the property types key and fetches on the
 * IO dispatcher. The geofence branch reloads the selected geofence. The wallpaper branch reports
 * the clicked position. The remaining kinds navigate to scan setup or ask to confirm a reboot.
 */
package app.ui.handlers

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import app.ui.list.WallpaperAdapter
import app.util.api.UtilApiConfig
import app.util.api.UtilApiConfig.Companion.setUtilKey
import apitest.fetchById
import app.geofence.viewmodel.LoadGeofence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * The kind selects the target type. 0 is ApiTestFragment, 1 SelectedGeofenceFragment, 2
 * WallpaperViewHolder, 3 AlbevoHomeFragment, and any other value HaloVoiceDeviceFragment.
 */
class MultiActionClickHandler(
  private val `target`: Any,
  private val `kind`: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val apiTestFragment = target as ApiTestFragment
        val viewModel = apiTestFragment.viewModel
        val config = UtilApiConfig()
        val headers = config.UtilApiHeaders()
        val keyBuilder = StringBuilder()
        val basePath = config.basePath
        keyBuilder.append("")
        keyBuilder.append(basePath)
        keyBuilder.append("propertyTypes")
        config.setUtilKey(keyBuilder.toString())
        // Unlike FragmentActionClickHandler, this branch calls fetchById with only the view model
        // and headers.
        viewModel.viewModelScope.launch(Dispatchers.IO,
            block = { fetchById(viewModel, headers) })
        return
      }
      1 -> {
        val geofenceFragment = target as SelectedGeofenceFragment
        val viewModel = geofenceFragment.selectedGeofenceViewModel
        val geofenceId = geofenceFragment.selectedGeofenceId
        val scope = viewModel.viewModelScope
        val dispatchers = viewModel.dispatchers
        // LoadGeofence runs on the view model's own io dispatcher. It receives the view model, the
        // selected geofence id and null as its arguments.
        scope.launch(dispatchers.io(), block = LoadGeofence(viewModel,
            geofenceId, null))
        return
      }
      2 -> {
        val holder = target as WallpaperAdapter.WallpaperViewHolder
        // The position counts across the whole adapter. RecyclerView reports NO_POSITION (-1) when
        // the holder is not bound, and that value is passed on as it is.
        val position = holder.absoluteAdapterPosition
        holder.onItemClick.invoke(position)
        return
      }
      3 -> {
        val albevoFragment = target as AlbevoHomeFragment
        albevoFragment.deviceHelper.navigate(R.id.action_albevoHomeFragment_to_AlbevoScanSetupFragment, null,
            null)
        return
      }
    }
    // Every kind other than 0 to 3 reaches this call.
    val voiceFragment = target as HaloVoiceDeviceFragment
    voiceFragment.showRebootConfirm()
  }
}
