/*
 * Click listener whose kind selects both the fragment type and the action. 0 navigates up from
 * ConnectNewAPNFragment, 1 opens the geofence home from GeoFragment, and any other value dials a
 * fixed phone number from WeldeBexFragment. kind must match the fragment's runtime type, or the
 * cast throws.
 */
package app.ui.callbacks

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import app.home.GeoFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectNewAPNFragment
import com.pelrotix.halo.ui.settings.weldebex.WeldeBexFragment
import app.util2.FragmentDialogs

class WeldeBexClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        (fragment as ConnectNewAPNFragment).navController.navigateUp()
      }

      1 -> {
        (fragment as GeoFragment).helperLazy.value.navigate(R.id.action_homeFragment_to_geofenceHomeFragment, null, null)
      }

      else -> {
        (fragment as WeldeBexFragment).apply {
          // ACTION_DIAL only opens a dialer with the number filled in; the user still places the
          // call.
          val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+1-555-555-0100"))
          try {
            startActivity(intent)
          } catch (e: ActivityNotFoundException) {
            val plain = ClipData.newPlainText("Starlink", "+1-555-555-0100")
            androidx.core.content.ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)?.setPrimaryClip(plain)
            FragmentDialogs.showFormattedToast(this, R.string.data_plan_no_dial_app, duration = 1)
          }
        }
      }
    }
  }
}
