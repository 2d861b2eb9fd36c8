/*
 * Plays a camera's MJPEG stream full-screen and lets the user go back to the camera device screen.
 * Device values arrive as navigation arguments, are kept in string fields, are written into saved
 * state, and are forwarded on navigation. onViewCreated reads the arguments, unlocks rotation on
 * portrait-only builds, starts playback, and wires the buttons, back press and three view-model
 * LiveData streams to helper objects that receive this fragment. navigateToCameraDevice locks
 * portrait again before leaving, and onDestroyView stops the stream and drops the player
 * reference.
 */
package com.pelrotix.halo.ui.device.camera

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.findFragment
import androidx.lifecycle.Observer
import app.ui.binding.ChildHolderBinding
import app.ui.binding.CameraDetailBinding
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.actions3.LocalCameraBackPressCallback
import app.ui.actions3.LocalCameraOfflineDialogObserver
import app.ui.actions3.LocalCameraStatusDialogObserver
import app.ui.actions3.LocalCameraStreamUrlObserver
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import com.pelrotix.mjpegviewer.MjpegView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings

class LocalCameraFullscreenFragment : Fragment(R.layout.fragment_local_camera_fullscreen) {

    /**
     * Builds a new binding on every access, so it only works while the view exists, because
     * requireView throws otherwise. A missing localCameraPlayer child throws NullPointerException
     * naming the resource, and a root that is not a ConstraintLayout fails the cast.
     */
    val viewBinding: ChildHolderBinding get() = this.let { fragment: Fragment ->
        val view = fragment.requireView()
        val playerView = ViewBindings.findChildViewById<View>(view, R.id.localCameraPlayer)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.localCameraPlayer))
            )
        val player = CameraDetailBinding.bind(playerView)
        // The root view is expected to be a ConstraintLayout
        view as ConstraintLayout
        ChildHolderBinding(player)
    }

    /**
     * Reset to false at the end of navigateToCameraDevice; nothing in this class sets it true.
     */
    var isNavigating = false
    /**
     * Scoped to the host activity, so the LiveData observed below outlives this fragment's view.
     */
    val viewModel by activityViewModels<HaloVoiceDeviceViewModel>()

    private val navController by lazy { NavHostFragment.findNavController(this) }

    /**
     * Assigned in onViewCreated and cleared in onDestroyView, so the player is not held after its
     * view is gone.
     */
    var mjpegView: MjpegView? = null
    var dialog: AlertDialog? = null

    /**
     * These default to empty strings and are replaced from arguments in onViewCreated; a missing
     * argument leaves "" rather than null.
     */
    var modelNumber = ""
    var deviceName = ""
    var deviceIdentifier = ""
    var registrationId = ""
    var deviceParentIdentifier = ""
    var cameraUrl = ""

    /**
     * Re-locks portrait only when is_portrait_only is true, undoing the unlock in onViewCreated,
     * then forwards every device field plus the given url, with camera_is_fullscreen set to true.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun navigateToCameraDevice(url: String) {
        // Lock to portrait
        if (resources.getBoolean(R.bool.is_portrait_only)) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val extras = bundleOf(
            "camera_url" to url,
            "device_name" to deviceName,
            "model_number" to modelNumber,
            "registration_id" to registrationId,
            "device_identifier" to deviceIdentifier,
            "device_parent_identifier" to deviceParentIdentifier,
            "camera_is_fullscreen" to true
        )
        navController.navigate(R.id.action_localCameraFullscreenFragment_to_cameraDeviceFragment, extras, null)

        isNavigating = false
    }

    /**
     * A null statusText or iconTint leaves the current text or tint unchanged. For example,
     * (camera_live, brand_positive, false) from onViewCreated hides the camera-off panel and
     * subscribe button and shows the fullscreen toggle.
     */
    fun updateCameraState(statusText: Int?, iconTint: Int?,
                          showCameraOff: Boolean) {
        val b = viewBinding.child

        statusText?.let { b.tvCameraStatus.text = getString(it) }

        iconTint?.let {
            b.ivCameraStatusIcon.imageTintList =
                ColorStateList.valueOf(resources.getColor(it, requireContext().theme))
        }

        b.clCameraOff.visibility = if (showCameraOff) View.VISIBLE else View.GONE
        b.btnCameraSubscribe.visibility = if (showCameraOff) View.VISIBLE else View.GONE
        b.btnToggleFullScreen.visibility = if (showCameraOff) View.GONE else View.VISIBLE
    }

    /**
     * Uses the same keys that onViewCreated reads from arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("camera_url", cameraUrl)
        outState.putString("device_name", deviceName)
        outState.putString("model_number", modelNumber)
        outState.putString("registration_id", registrationId)
        outState.putString("device_identifier", deviceIdentifier)
        outState.putString("device_parent_identifier", deviceParentIdentifier)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When arguments is null, every field falls back to "".
        modelNumber = arguments?.getString("model_number") ?: ""
        deviceName = arguments?.getString("device_name") ?: ""
        deviceIdentifier = arguments?.getString("device_identifier") ?: ""
        registrationId = arguments?.getString("registration_id") ?: ""
        deviceParentIdentifier = arguments?.getString("device_parent_identifier") ?: ""
        cameraUrl = arguments?.getString("camera_url") ?: ""

        //Unlock Rotation
        if (resources.getBoolean(R.bool.is_portrait_only)) {
            // The unlock applies only on portrait-only builds.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        //Show Minimize Icon
        viewBinding.child.btnToggleFullScreen.setImageResource(R.drawable.ic_minimize)

        // Set up the MJPEG player
        mjpegView = viewBinding.child.pvCamera.apply {
            setContext(requireActivity())
            setMode(1)
            setAdjustHeight(true)
            setSupportPinchZoomAndPan(false)
            // Relies on cameraUrl being read from arguments above; a missing argument gives an
            // empty url.
            setUrl(cameraUrl)
            startPlayback()
        }

        // Show the camera live
        updateCameraState(R.string.camera_live, R.color.brand_positive, false)

        //Setup listeners
        viewBinding.child.btnCameraSubscribe.setOnClickListener{ v -> v.findFragment<LocalCameraFullscreenFragment>().navController.navigate(R.id.action_localCameraFullscreenFragment_to_cameraVoiceAuthPinFragment, null, null) }
        // findFragment resolves the fragment that owns the clicked view, and cameraUrl is read at
        // click time.
        viewBinding.child.btnToggleFullScreen.setOnClickListener{ it.findFragment<LocalCameraFullscreenFragment>().navigateToCameraDevice(it.findFragment<LocalCameraFullscreenFragment>().cameraUrl) }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = LocalCameraBackPressCallback(this))

        /* ---------------- Live Data ---------------- */

        viewModel.macAddressResult.observe(viewLifecycleOwner, Observer(LocalCameraStreamUrlObserver(this)))
        // Observers stop with the view's lifecycle and are added again each time the view is
        // created.
        viewModel.pairingResult.observe(viewLifecycleOwner, Observer(LocalCameraOfflineDialogObserver(this)))
        viewModel.restartResult.observe(viewLifecycleOwner, Observer(LocalCameraStatusDialogObserver(this)))
    }

    override fun onDestroyView() {
        // Stopped before super.onDestroyView, while the player view still exists.
        mjpegView?.stopStream()
        mjpegView = null
        super.onDestroyView()
    }
}
