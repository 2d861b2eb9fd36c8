/*
 * Dialog click handler that opens this app's store listing through a market URI and then closes
 * the dialog.
 */
package app.home2

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import kotlin.stackTraceToString
import logging.Logger2
import app.util2.showFormattedToast

internal class OpenPlayStoreListener(
    private val fragment: HomeFragment,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(
        dialog: DialogInterface,
        which: Int,
    ) {
        // Opens the currently installed applications package in the Play Store.
        val packageName = fragment.requireActivity().packageName
        // The market scheme is only handled when a store app is installed; otherwise startActivity
        // throws and the catch below runs.
        val uri = Uri.parse("market://details?id=$packageName")

        val appStoreIntent = Intent(Intent.ACTION_VIEW, uri)

        try {
            fragment.startActivity(appStoreIntent)
        } catch (e: ActivityNotFoundException) {
            fragment.showFormattedToast(R.string.app_update_app_not_found, duration = 1)
            Logger2.d("Google Play not found: ${e.stackTraceToString()}")
        }

        // This is reached after success or after the caught failure, so the dialog closes either
        // way.
        dialog.dismiss()
    }
}
