/*
 * One click handler serves two screens, chosen by action. 0 opens the resources screen from
 * CameraDeviceFragment and passes the model number, and any other value shows the reboot dialog of
 * WFRHomeFragment.
 */
package app.ui.actions3

import android.view.View
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

// `action` selects the fragment type this listener was created for.
internal class ResourcesClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val modelNumber: String?
        when (this.action) {
            0 -> {
                val resourceFragment: CameraDeviceFragment = fragment as CameraDeviceFragment
                val factory = BundleFactory
                // A one-slot array holds the single "model_number" pair; modelNumber may be null
                // and is passed on to BundleFactory.create unchanged.
                val pairArr = arrayOfNulls<Pair<String, Any?>>(1)
                modelNumber = resourceFragment.modelNumber

                pairArr[0] = Pair("model_number", modelNumber)
                val bundle = factory.create(*pairArr)
                // Navigation goes through voiceConfig with the bundle and no options.
                resourceFragment.voiceConfig.navigate(
                    R.id.action_cameraDeviceFragment_to_resourcesFragment,
                    bundle,
                    null
                )
            }

            else -> {
                (fragment as WFRHomeFragment).showRebootDialog()
            }
        }
    }
}
