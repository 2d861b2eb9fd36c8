/*
 * Handles a click for one of several screens, picked by kind. Each branch casts the held fragment
 * to the type it expects and returns, so exactly one action runs per click. Depending on kind, it
 * starts an API fetch, opens the map style dialog, pops the back stack, or navigates forward. For
 * the voice device, it passes the device name, device id and registration id as navigation
 * arguments. A fragment that does not match its kind makes the cast throw ClassCastException.
 */
package app.ui.handlers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import com.pelrotix.halo.ui.registerdevice.AddedDeviceFragment
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import app.util2.MapStyleDialog
import geofence.ui.SelectedGeofenceStyleLoader
import androidx.core.os.bundleOf
import app.util.api.UtilApiConfig
import app.util.api.UtilApiConfig.Companion.setUtilKey
import apitest.fetchWithId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import kotlin.Pair

/**
 * The kind selects the fragment type. 0 is ApiTestFragment, 1 SelectedGeofenceFragment, 2
 * AddedDeviceFragment, 3 AlbevoHomeFragment, and any other value HaloVoiceDeviceFragment.
 */
class FragmentActionClickHandler(
  private val `fragment`: Fragment,
  private val `kind`: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val apiTestFragment = fragment as ApiTestFragment
        val viewModel = apiTestFragment.viewModel
        val config = UtilApiConfig()
        val headers = config.UtilApiHeaders()
        val keyBuilder = StringBuilder()
        val basePath = config.basePath
        // The key is the config's base path followed by "propertyTypes"; the leading empty append
        // adds nothing.
        keyBuilder.append("")
        keyBuilder.append(basePath)
        keyBuilder.append("propertyTypes")
        // The key is set on this config before the fetch starts, using the headers built from the
        // same config.
        config.setUtilKey(keyBuilder.toString())
        // Runs on the IO dispatcher inside the view model's scope, so the fetch is not tied to
        // this click and is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO,
            block = { fetchWithId(viewModel, 1, headers) })
        return
      }
      1 -> {
        val geofenceFragment = fragment as SelectedGeofenceFragment
        val context = geofenceFragment.requireContext()
        val appViewModelLazy = geofenceFragment.appViewModelDelegate
        // Both values are read from the same delegate. One supplies the stored map style and the
        // other the dark mode preference.
        val styleViewModel = appViewModelLazy.value as AppViewModel
        val storageViewModel = appViewModelLazy.value as AppViewModel
        // Opens the dialog with the current style and dark mode flag, and passes a
        // SelectedGeofenceStyleLoader bound to this fragment as its last argument.
        MapStyleDialog.showMapStyleDialog(context,
            styleViewModel.getMapStyle(), storageViewModel.preferencesStorage.isDarkMode(),
            SelectedGeofenceStyleLoader(geofenceFragment))
        return
      }
      2 -> {
        val addedDeviceFragment = fragment as AddedDeviceFragment
        // Pops back to homeFragment, keeping it since inclusive is false and removing every
        // destination above it.
        addedDeviceFragment.findNavController().popBackStack(R.id.homeFragment, false)
        return
      }
      3 -> {
        val albevoFragment = fragment as AlbevoHomeFragment
        // Navigates with no arguments and no navigation options.
        albevoFragment.deviceHelper.navigate(R.id.action_albevoHomeFragment_to_AlbevoScanSetupFragment, null,
            null)
        return
      }
    }
    // Every kind outside 0 to 3 falls through to here, because those branches return.
    val voiceFragment = fragment as HaloVoiceDeviceFragment
    val pairs = arrayOfNulls<Pair<String, Any?>>(3)
    val deviceName = voiceFragment.deviceName
    pairs[0] = Pair("device_name", deviceName)
    val deviceId = voiceFragment.deviceId
    pairs[1] = Pair("device_id", deviceId)
    val registrationId = voiceFragment.registrationId
    pairs[2] = Pair("registration_id", registrationId)
    // requireNoNulls throws if any slot is still null; all three are filled above, so the bundle
    // always carries device_name, device_id and registration_id.
    val bundle: Bundle = bundleOf(*pairs.requireNoNulls())
    voiceFragment.viewModelHelper.navigate(R.id.action_haloVoiceFragment_to_hubConnectedDevicesFragment, bundle,
        null)
  }
}
