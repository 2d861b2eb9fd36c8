/*
 * Opens placeholderText, the manufacturer link that CameraUiStateUpdate sets, with an ACTION_VIEW
 * intent started from the camera fragment. An empty value makes the click do nothing.
 */
package app.ui.actions3

import android.content.Intent
import android.net.Uri
import android.view.View
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

class OpenUrlClickListener(private val fragment: CameraDeviceFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val deviceFragment: CameraDeviceFragment = fragment
        if (deviceFragment.placeholderText != "") {
            val webIntent: Intent = Intent("android.intent.action.VIEW")
            webIntent.setData(Uri.parse(deviceFragment.placeholderText))
            deviceFragment.startActivity(webIntent)
        }
    }
}
