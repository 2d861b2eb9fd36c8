/*
 * Hosts the camera-based satellite finder. On each resume it checks camera permission through the
 * shared view model, and either asks the user with a confirm dialog or starts the camera preview.
 * It then subscribes a marker updater to the satellite state and starts tracking on the AR view.
 * On pause it undoes that work by unregistering the sensor listener, cancelling the tracking job
 * and unbinding all camera use cases. onViewCreated fills the header and footer compose views each
 * time a view is created.
 */
package app.dormebex

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.property.callbacks.PermissionResultCallback
import app.util2.showConfirmDialog
import app.util2.startCamera
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentDormeBexARBinding
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel

class DormeBexFragment : Fragment(R.layout.fragment_satellite_finder_a_r) {

    val binding by viewBinding(FragmentDormeBexARBinding::bind)

    /**
     * Scoped to the activity, so the permission registry and satellite state are shared with
     * anything else using the same activity's view model.
     */
    private val viewModel by activityViewModels<SatelliteProviderViewModel>()

    /**
     * Registered as a property initializer, which runs before the fragment starts, as the result
     * API requires; results go to PermissionResultCallback.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(this)
    )

    override fun onResume() {
        super.onResume()
        // Captured once at resume time and read later inside the dialog's allow handler.
        val shouldShowRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)

        if (!viewModel.permissionRegistry.hasCameraPermission()) {

            val title = getString(R.string.property_camera_permission_title)
            val msg = getString(R.string.camera_permission_message_satellites)
            val allow = getString(R.string.property_permission_allow)
            val dontAllow = getString(R.string.property_permission_dont_allow)

            showConfirmDialog(title, msg,
                allow, { dialog, _ ->
                    if (!shouldShowRationale) {
                        // Without a rationale an earlier request means the user must enable it in settings
                        if (viewModel.permissionRegistry.isCameraDenied()) {
                            val intent =
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri =
                                Uri.fromParts("package", requireActivity().packageName, null)
                            intent.data = uri
                            startActivity(intent)
                        } else {
                            permissionLauncher.launch(Manifest.permission.CAMERA)
                        }
                    } else {
                        permissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                    // Reached on every branch of the allow handler, including after opening the
                    // settings page.
                    dialog.dismiss()
                }, dontAllow, { dialog, _ ->
                    dialog.dismiss()
                }
            )
        }
        else {
            //Permission is granted
            startCamera(binding.viewFinder)
        }

        // Removing earlier observers first stops repeated resumes from stacking duplicate updaters
        // on the same LiveData.
        viewModel.satelliteState.removeObservers(viewLifecycleOwner)
        viewModel.satelliteState.observe(
            viewLifecycleOwner, SatelliteMarkersUpdater(this)
        )

        binding.arView.startTracking()
    }
    override fun onPause() {
        super.onPause()
        val arView = binding.arView
        val sensorTracker = arView.sensorTracker
        // Stops sensor updates and the tracking coroutine so neither runs while the fragment is
        // paused.
        sensorTracker.sensorManager.unregisterListener(sensorTracker.listener)
        arView.trackingJob?.cancel(null)
        // Clearing the reference leaves no cancelled job attached to the view.
        arView.trackingJob = null
        // get() blocks until the provider future completes; unbinding all use cases frees the
        // camera whichever ones were bound.
        ProcessCameraProvider.getInstance(requireContext()).get().unbindAll()
    }

companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cvHeader.run {
            // Ties each composition to the fragment's view lifecycle, so a recreated view gets
            // fresh content.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(screenContent)
        }

        binding.cvFooter.run {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CaptureController(this@DormeBexFragment)
            }
        }
    }
}
