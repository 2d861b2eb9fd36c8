/*
 * Handles two Android callbacks in one class: a permission-request result and a toolbar menu
 * click. Each callback casts the shared target to the fragment it serves. The result path updates
 * the scan view model and the scanner. The menu path checks the network first, then sends the
 * clicked item to the fragment's actions.
 */
package ui.callbacks

import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import app.legacy.LegacyMarker
import app.util2.FragmentDialogs
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.speedlimit.view.MapboxSpeedLimitView
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.scanerdeviceqrcode.ScanDeviceQrCodeViewModel
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

/**
 * Shared callback object; each callback casts [target] to the view or fragment it works on.
 */
class DelegatingCallback(@JvmField val target: Any) : ActivityResultCallback<Any?>, Toolbar.OnMenuItemClickListener {
  override fun onActivityResult(result: Any?) {
    val fragment = target as ScanDeviceQrCodeFragment
    // The result must be a non-null Boolean; any other value makes the cast throw.
    val granted = result as Boolean
    with(fragment) {
      val viewModel = this.viewModel.value as ScanDeviceQrCodeViewModel
      // The denial flag is written on every result, so a later grant clears an earlier denial.
      viewModel.permissionRegistry.setCameraDenied(!granted)
      if (granted) codeScanner.startPreview()
    }
  }

  override fun onMenuItemClick(item: MenuItem): Boolean  {
    val fragment = target as TempHumidityFragment
    with(fragment) {
      var handled = true
      // Reads the flow's current value once per click rather than observing it.
      val isOnline = networkStatusListener.networkAvailableFlow.value
      // When offline, no item is dispatched and handled stays true, so the click is still
      // consumed.
      if (!isOnline) {
        FragmentDialogs.showFormattedToast(fragment, R.string.not_available_without_internet, emptyArray<Any>(), 1)
      } else {
        handled = when (item.itemId) {
          R.id.refresh_data -> {
            refreshData()
            true
          }
          R.id.device_name -> {
            showChangeNicknameDialog()
            true
          }
          R.id.location -> {
            true
          }
          R.id.scenes -> {
            FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, "Scenes selected")
            true
          }
          R.id.group_with_other -> {
            FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, "Group with other devices selected")
            true
          }
          R.id.resoures_help -> {
            navigateToResources()
            true
          }
          R.id.remove_device -> {
            showRemoveDeviceDialog()
            true
          }
          else -> {
            false
          }
        }
      }

      return handled
    }
  }

}
