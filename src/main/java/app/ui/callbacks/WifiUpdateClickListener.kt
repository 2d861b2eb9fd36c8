/*
 * Click listener whose kind selects the fragment and the action. 0 navigates up from
 * ConnectEnterWifiPasswordFragment, 1 handles leaving UpdateDeviceFragment, and any other value
 * opens FensarioHomeFragment's url through an ACTION_VIEW intent. kind must match the fragment's
 * runtime type, or the cast throws ClassCastException.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectEnterWifiPasswordFragment
import com.pelrotix.halo.ui.device.ota.UpdateDeviceFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import app.ota.ui.NoOpDialogListener
import app.ota.ui.UpdateRetryDialogListener
import app.util2.FragmentDialogs

class WifiUpdateClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        (fragment as ConnectEnterWifiPasswordFragment).apply {
          dependencies.value.navigateUp()
        }
      }

      1 -> {
        (fragment as UpdateDeviceFragment).apply {
          // Once the state is DEVICE_UPDATED the screen closes at once. In any other update state
          // the user must answer a non-cancelable dialog, where yes runs UpdateRetryDialogListener
          // and no runs the no-op listener.
          when (updateState) {
            OTAUpdateState.DEVICE_UPDATED -> {
              lazyScope.value.navigateUp()
            }

            else -> {
              FragmentDialogs.showConfirmDialog(
                fragment = this,
                title = getString(R.string.exit_update_title),
                message = getString(R.string.exit_update_msg),
                positiveButtonTitle = getString(R.string.yes),
                positiveCompletion = UpdateRetryDialogListener(this),
                negativeButtonTitle = getString(R.string.no),
                negativeCompletion = NoOpDialogListener,
                cancelable = false
              )
            }
          }
        }
      }

      else -> {
        (fragment as FensarioHomeFragment).apply {
          // With an empty url no intent is started.
          if (url != "") {
            startActivity(
              Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
              }
            )
          }
        }
      }
    }
  }
}
