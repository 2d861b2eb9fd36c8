/*
 * Provides a shared click listener whose integer mode picks a screen and its action. The actions
 * are: opening the device manufacturer's web page, switching the route camera to following mode
 * and showing the overview label, asking for camera permission before opening the camera,
 * navigating up, or zooming to the last point. Each branch casts the held fragment to its own
 * type, so mode and fragment must agree.
 */
package app.dorteto

import android.Manifest
import androidx.core.app.ActivityCompat
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import com.pelrotix.halo.ui.property.PropertySpaceCreateFragment
import com.pelrotix.halo.ui.settings.orderhistory.OrderHistoryFragment
import com.pelrotix.halo.ui.utilities.valbeno.ValbeNoFragment
import app.model3.Registration
import app.property.callbacks.DialogDismissLambda
import app.property.callbacks.SpaceCreateCameraPermissionDialog
import app.util2.FragmentDialogs
import navigation.CameraState

class FragmentMultiClickListener(
    private val fragment: Fragment,
    private val mode: Int
) : View.OnClickListener {
    /**
     * mode selects the fragment type to cast to: 0 DorteTo, 1 RouteGuidance, 2
     * PropertySpaceCreate, 3 OrderHistory, otherwise ValbeNo.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val fragment = fragment as DorteToFragment
                // The current value of registrationState is cast to Registration?. Any missing
                // link from variant down to manufacturerUrl leaves manufacturer null, and the
                // click then does nothing.
                val registration = (fragment.dorteToViewModel.registrationState.value) as Registration?
                val manufacturer = registration?.variant?.device?.manufacturer?.manufacturerUrl
                if (manufacturer != null) {
                    // ACTION_VIEW with the manufacturer URL as its data asks the system to open it
                    // in a matching app.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(manufacturer)
                    fragment.startActivity(intent)
                }
            }
            1 -> {
                val fragment = fragment as RouteGuidanceFragment
                val camera = fragment.navigationCamera
                // Move the camera into following mode unless it is already following
                when (camera.state) {
                    CameraState.IDLE, CameraState.TRANSITION_TO_OVERVIEW, CameraState.OVERVIEW -> {
                        camera.requestNavigationCameraToFollowing()
                    }
                    else -> {}
                }

                val routeOverview = fragment.viewBinding.routeOverview
                val overviewText = routeOverview.context.getString(R.string.mapbox_route_overview)
                // Show the overview label unless it is already shown
                val textExtender = routeOverview
                if (!textExtender.isExtended) {
                    textExtender.showTextAndExtend(text = overviewText)
                }
            }
            2 -> {
                val fragment = fragment as PropertySpaceCreateFragment
                // hasPermission holds the result of shouldShowRequestPermissionRationale, which
                // says whether Android suggests explaining the request, not whether camera access
                // is granted. It is passed to the dialog's allow action.
                val hasPermission = ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.CAMERA)
                // Without camera permission a confirm dialog is shown: allow is handled by
                // SpaceCreateCameraPermissionDialog and don't-allow by DialogDismissLambda. With
                // permission, the camera opens at once.
                if (!fragment.viewModel.permissions.hasCameraPermission()){
                    FragmentDialogs.showConfirmDialog(
                        fragment = fragment,
                        title = fragment.getString(R.string.property_camera_permission_title),
                        desc = fragment.getString(R.string.property_camera_permission_message),
                        positiveText = fragment.getString(R.string.property_permission_allow),
                        positiveOnclick = SpaceCreateCameraPermissionDialog(fragment, hasPermission),
                        negativeText = fragment.getString(R.string.property_permission_dont_allow),
                        negativeOnclick = DialogDismissLambda
                    )
                }
                else fragment.openCamera()
            }
            // Mode 3 navigates up. Every other mode zooms the ValbeNo fragment to lastPoint, and
            // does nothing while lastPoint is null.
            3 -> (fragment as OrderHistoryFragment).navController.navigateUp()
            else -> Unit.also {
                (fragment as ValbeNoFragment).lastPoint?.let {
                    fragment.zoomToPoint(it)
                }
            }
        }
    }
}
