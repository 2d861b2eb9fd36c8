/*
 * One click handler serves three screens, chosen by action. 0 opens the local fullscreen camera
 * from CameraDeviceFragment and passes its camera details as a bundle, 1 navigates a
 * TravNetworkDetailsFragment up, and other values open the change-network settings section on an
 * active WFRHomeFragment.
 */
package app.ui.actions3

import android.view.View
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import com.pelrotix.halo.ui.fensario.TravNetworkDetailsFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import androidx.navigation.fragment.NavHostFragment

// `action` selects the fragment type this listener was created for.
internal class NetworkClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val registrationId: String?
        when (this.action) {
            0 -> {
                val deviceFragment: CameraDeviceFragment = fragment as CameraDeviceFragment
                deviceFragment.isFullscreen = true
                val cameraUrl = deviceFragment.cameraUrl
                val deviceName = deviceFragment.deviceName
                val modelNumber = deviceFragment.modelNumber
                registrationId = deviceFragment.registrationId
                // The value stored under "device_identifier" is the fragment's deviceIdentifier.
                val shortDeviceIdentifier = deviceFragment.deviceIdentifier

                val parentIdentifier = deviceFragment.parentIdentifier
                val factory = BundleFactory
                // The size is 1 shl 2 or 2 = 4 or 2 = 6, one slot for each of the six keys filled
                // below; a smaller array would throw on the later writes.
                val pairArr = arrayOfNulls<Pair<String, String?>>(1 shl 2 or 2)
                pairArr[0] = Pair("camera_url", cameraUrl)
                pairArr[1] = Pair("device_name", deviceName)

                pairArr[2] = Pair("model_number", modelNumber)
                pairArr[3] = Pair("registration_id", registrationId)
                pairArr[4] = Pair("device_identifier", shortDeviceIdentifier)
                pairArr[5] = Pair("device_parent_identifier", parentIdentifier)
                // The six key/value pairs, some values possibly null, are spread as varargs into
                // BundleFactory.create.
                val bundle = factory.create(*pairArr)

                // Navigation uses the fragment's own NavController and passes no navigation
                // options.
                NavHostFragment.findNavController(deviceFragment)
                    .navigate(R.id.action_cameraDeviceFragment_to_localCameraFullscreenFragment, bundle, null)
            }

            1 -> {
                val detailsFragment: TravNetworkDetailsFragment =
                    fragment as TravNetworkDetailsFragment
                detailsFragment.navController.value.navigateUp()
            }

            else -> {
                val homeFragment = fragment as WFRHomeFragment
                // An inactive home screen ignores the click; both paths return with no further
                // work.
                if (homeFragment.isActive) {
                    homeFragment.showActiveCheckDialog()
                    homeFragment.homeModel.openSection(ConnectHomeFragment.SettingsSection.CHANGE_NETWORK)
                    return
                }
                return
            }
        }
    }
}
