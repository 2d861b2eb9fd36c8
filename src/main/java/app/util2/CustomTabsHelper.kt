package app.util2

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import com.pelrotix.halo.R
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale

/**
 * Helper for building Custom Tabs intents and rounding coordinates.
 */
object CustomTabsHelper {
    /**
     * Build a Custom Tabs intent bound to the first browser package that offers a
     * Custom Tabs service, or `null` when none is found or the intent is not requested.
     *
     * @param context the calling context (used to query available browser packages)
     * @param enabled whether to build the intent when bit 0x40 of [flags] is clear
     * @param flags bits 0x4, 0x8, 0x10 and 0x20 select the brand toolbar colour, title
     *   visibility, share menu item and URL bar hiding; bit 0x40 always builds the intent
     */
    fun buildCustomTabsIntent(
        context: Context,
        enabled: Boolean,
        flags: Int
    ): androidx.browser.customtabs.CustomTabsIntent? {
        val colorResId = if ((flags and 4) != 0) R.color.brand_primary else 0
        val titleVisibility = if ((flags and 8) != 0) 1 else 0
        val shareState = if ((flags and 0x10) != 0) 1 else 0
        val enableUrlBarHiding = (flags and 0x20) != 0
        var customTabsIntent: androidx.browser.customtabs.CustomTabsIntent? = null
        if (if ((flags and 0x40) != 0) true else enabled) {
            val packageManager = context.getPackageManager()
            val resolvedServices = ArrayList<ResolveInfo>()
            val resolvedActivities = packageManager.queryIntentActivities(
                Intent()
                    .setAction("android.intent.action.VIEW")
                    .addCategory("android.intent.category.BROWSABLE")
                    .setData(Uri.fromParts("http", "", null as String?)),
                0
            )
            val activityIter = resolvedActivities.iterator()
            while (activityIter.hasNext()) {
                val resolveInfo = activityIter.next()
                val serviceIntent = Intent()
                    .setAction("android.support.customtabs.action.CustomTabsService")
                    .setPackage(resolveInfo.activityInfo.packageName)
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    resolveInfo.let { resolvedServices.add(resolveInfo) }
                }
            }
            if (!resolvedServices.isEmpty()) {
                val builder = androidx.browser.customtabs.CustomTabsIntent.Builder()
                if (colorResId != 0) {
                    val resolvedColor = context.getResources().getColor(colorResId, null)
                    val colorSchemeParams = Bundle().apply {
                        putInt("android.support.customtabs.extra.TOOLBAR_COLOR", resolvedColor or -16777216)
                    }
                    builder.setDefaultColorSchemeParams(androidx.browser.customtabs.CustomTabColorSchemeParams.Builder().setToolbarColor(colorSchemeParams.getInt("android.support.customtabs.extra.TOOLBAR_COLOR")).build())
                }
                builder.setShowTitle(titleVisibility == 1)
                if (shareState < 0 || shareState > 2) {
                    throw IllegalArgumentException("Invalid value for the shareState argument")
                }
                builder.setShareState(shareState)
                if (shareState == 1) {
                    builder.setShareState(androidx.browser.customtabs.CustomTabsIntent.SHARE_STATE_ON)
                } else if (shareState == 2) {
                    builder.setShareState(androidx.browser.customtabs.CustomTabsIntent.SHARE_STATE_OFF)
                } else {
                    builder.setShareState(androidx.browser.customtabs.CustomTabsIntent.SHARE_STATE_DEFAULT)
                }
                builder.setUrlBarHidingEnabled(enableUrlBarHiding)
                customTabsIntent = builder.build()
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setPackage((resolvedServices.first() as ResolveInfo).activityInfo.packageName)
            }
        }
        return customTabsIntent
    }

    /** The form with the defaults (brand toolbar, title, share item, URL bar hiding): built when [showToolbar] is set. */
    fun buildCustomTabsIntent(context: Context, showToolbar: Boolean): androidx.browser.customtabs.CustomTabsIntent? =
        buildCustomTabsIntent(context, showToolbar, 0x3C)

    /**
     * Round [value] to seven decimal places.
     */
    fun roundToSevenDecimals(value: Double): Double {
        val formatted = String.format(Locale.ENGLISH, "%.7f", *Arrays.copyOf(arrayOf<Any?>(value), 1))
        return formatted.toDouble()
    }
}
