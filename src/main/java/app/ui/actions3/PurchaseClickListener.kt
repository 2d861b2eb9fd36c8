/*
 * One click handler serves two screens, chosen by action. 0 navigates CameraDeviceFragment to the
 * memberships screen through voiceConfig, and any other value opens a purchase page for
 * WFRHomeFragment. The purchase link carries the stored access token, the device identifier and
 * removalId as ICCID. It opens in a custom tab when one can be built, otherwise through a plain
 * ACTION_VIEW intent.
 */
package app.ui.actions3

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import androidx.core.content.ContextCompat
import app.util2.CustomTabsHelper

// `action` selects the fragment type this listener was created for.
internal class PurchaseClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                val purchaseFragment = fragment as CameraDeviceFragment
                purchaseFragment.voiceConfig.navigate(
                    R.id.action_cameraDeviceFragment_to_membershipsFragment,
                    null,
                    null
                )
            }

            else -> {
                val wfrPurchaseFragment = fragment as WFRHomeFragment
                val shortId = wfrPurchaseFragment.removalId

                // Without a removalId the click does nothing.
                if (shortId != null) {
                    // The token read from preferences is joined as text, so a missing
                    // "ACCESS_TOKEN" appears as the word null in the query.
                    val purchaseUrl = Uri.parse(
                        "https://shop.example/purchase?accessToken=" + wfrPurchaseFragment.homeViewModel.authStorage.preferences.getString(
                            "ACCESS_TOKEN",
                            null as String?
                        ) + "&identifier=" + wfrPurchaseFragment.deviceIdentifier + "&ICCID=" + shortId
                    )
                    val context = wfrPurchaseFragment.requireContext()

                    var intent = CustomTabsHelper.buildCustomTabsIntent(
                        context,
                        false,
                        126
                    )
                    // A null result from CustomTabsHelper falls through to the plain VIEW intent
                    // below; the return keeps both from opening.
                    if (intent != null) {
                        val context = wfrPurchaseFragment.requireContext()
                        val intent3: Intent = intent.intent
                        intent3.data = purchaseUrl
                        ContextCompat.startActivity(context, intent3, intent.startAnimationBundle)
                        return
                    }
                    wfrPurchaseFragment.startActivity(Intent("android.intent.action.VIEW", purchaseUrl))
                }
            }
        }
    }
}
