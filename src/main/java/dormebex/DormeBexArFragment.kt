/*
 * Hosts the AR tower-finder screen: a camera preview with an AR view on top, plus Compose header
 * and footer bars. onViewCreated installs the bars once per view. onResume checks the camera
 * permission, starts the preview, rebuilds the AR markers from the shared view model's tower list
 * and starts tracking. onPause stops the sensor listener, the tracking job and the camera, so each
 * resume starts from a stopped state.
 */
package dormebex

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
import app.geometry.Coordinate
import app.geometry.PointingCalculator
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentDormeBexARBinding
import app.ui.binding.StationItemBinding
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import app.util2.showConfirmDialog
import app.util2.startCamera

class DormeBexArFragment :
    Fragment(R.layout.fragment_satellite_finder_a_r) {

    val binding by viewBinding(FragmentDormeBexARBinding::bind)

    val viewModel: ChannelsViewModel by activityViewModels()

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires; the preview starts from here only when the user grants access.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                startCamera(binding.viewFinder)
            }
        }

    companion object {}

    override fun onPause() {
        super.onPause()
        val arView = binding.arView
        // Stop the AR view's orientation updates and its tracking coroutine
        val sensorTracker = arView.sensorTracker
        sensorTracker.sensorManager.unregisterListener(sensorTracker.sensorListener)
        arView.trackingJob?.cancel(null)
        arView.trackingJob = null
        // getInstance returns a future and get() waits for the provider; unbindAll releases every
        // use case bound to the camera while the screen is paused.
        ProcessCameraProvider.getInstance(requireContext()).get().unbindAll()
    }

    override fun onResume() {
        super.onResume()
        // Read once per resume, before the dialog is shown, so the click handler acts on the state
        // as it was when the dialog opened.
        val shouldShowRequestPermissionRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CAMERA
            )

        if (viewModel.permissionRegistry.hasCameraPermission().not()) {
            val title = getString(R.string.property_camera_permission_title)
            val message = getString(R.string.camera_permission_message_satellites)
            val positiveText = getString(R.string.property_permission_allow)
            val negativeText = getString(R.string.property_permission_dont_allow)
            showConfirmDialog(
                title = title,
                message = message,
                positiveButtonText = positiveText,
                onPositiveClick = { dialog, _ ->
                    if (shouldShowRequestPermissionRationale.not()) {
                        if (viewModel.permissionRegistry.isCameraDenied()) {
                            val intent =
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // The "package" scheme with this app's package name opens the details
                            // page of this app rather than a general settings list.
                            intent.data = Uri.fromParts(
                                "package", requireActivity().packageName, null
                            )
                            startActivity(intent)
                        } else {
                            permissionLauncher.launch(Manifest.permission.CAMERA)
                        }
                    } else {
                        permissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                    dialog.dismiss()
                },
                negativeText = negativeText,
                onNegativeClick = { dialog, _ ->
                    dialog.dismiss()
                }
            )
        } else {
            startCamera(binding.viewFinder)
        }

        // Each resume observes again; the observer of the previous resume goes first.
        viewModel.towerList.removeObservers(viewLifecycleOwner)
        viewModel.towerList.observe(viewLifecycleOwner) {
            // Each station with at least one channel becomes one marker, and stations without
            // channels are dropped. A null result, data or station list leaves the AR view with an
            // empty list. Example: stations with 3, 0 and 1 channels yield two markers labelled
            // "3" and "1".
            val markers = it?.data?.let { data ->
                data.stations?.mapNotNull { station ->
                    if (station.channels.isNotEmpty()) {
                        StationItemBinding.inflate(layoutInflater, null).run {
                            amountText.text = station.channels.size.toString()
                            Glide.with(requireContext())
                                .load(station.channels.first().run { logoUri + networkLogo })
                                .into(channelLogoView)
                            val tower = data.run {
                                Coordinate(
                                    latitude,
                                    longitude
                                )
                            }
                            val satellite = station.run {
                                Coordinate(
                                    latitude,
                                    longitude
                                )
                            }
                            // The list-level coordinate is passed first and the station's
                            // coordinate second, with the inflated marker view as the third
                            // argument.
                            PointingCalculator(
                                tower,
                                satellite,
                                rootView,
                            )
                        }
                    } else {
                        null
                    }
                }
            }
            binding.arView.setMarkers(markers ?: emptyList())
        }
        // Restarts the tracking that onPause cancelled; it runs whether or not the camera
        // permission was granted.
        binding.arView.startTracking()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val headerView = binding.cvHeader
        headerView.apply {
            // Ties disposal to the view tree's lifecycle, so the header composition is torn down
            // with the fragment's view rather than when the ComposeView is detached from the
            // window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent(ValbeNoContent.scaffoldContent)
        }
        val footerView = binding.cvFooter
        footerView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AzimuthCardContent(hostFragment = this@DormeBexArFragment)
            }
        }
    }
}
