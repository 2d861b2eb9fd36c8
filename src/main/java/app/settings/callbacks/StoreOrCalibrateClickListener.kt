/*
 * Click listener shared by two screens, with the action chosen by kind. Kind 0 opens the app's
 * store listing from account settings. Any other kind dismisses the calibration progress dialog
 * and resumes calibration.
 */
package app.settings.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

class StoreOrCalibrateClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // kind 0 expects an AccountSettingsFragment and any other value a
        // FensarioCalibrateFragment; a mismatch throws ClassCastException.
        when(kind) {
            0 -> {
                val settings = fragment as AccountSettingsFragment
                try {
                    // The market: scheme is tried first, and it resolves only when a store app can
                    // handle it.
                    settings.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelrotix.halo")))
                } catch (anfe: ActivityNotFoundException) {
                    // When no activity handles market:, the same listing opens as a web page
                    // instead.
                    settings.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelrotix.halo")))
                }
            }
            else -> {
                val settings = fragment as FensarioCalibrateFragment
                val infoDialog = settings.progressDialog
                // progressDialog may be null, in which case the dismissal is skipped but
                // calibration still continues.
                infoDialog?.dismiss()
                settings.continueCalibration()
            }
        }
    }
}
