/*
 * Scans codes with the back camera and passes each decoded result to QrCodeTask on the UI thread.
 * onViewCreated shows a confirm dialog when the activity-scoped view model reports no camera
 * permission, then configures CodeScanner. It also routes scanner taps, toolbar navigation, back
 * presses and qrScanState updates to helper objects that receive this fragment. The preview starts
 * in onViewCreated, is released in onPause and restarts in onResume. onResume restarts it only
 * after any running entry animation on the view has finished.
 */
package com.pelrotix.halo.ui.scandeviceqrcode

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.ScanMode
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentScanDeviceQrcodeBinding
import com.pelrotix.halo.domain.scanerdeviceqrcode.ScanDeviceQrCodeViewModel
import app.tasks.QrCodeTask
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import app.devicepairing.BackPressCallback2
import app.devicepairing.CameraPermissionAction
import app.devicepairing.ClickDispatcher
import app.devicepairing.ScanRetryDialogHandler
import app.devicepairing.ScanStateObserver
import app.ixberel.PanelClickListener
import app.ixberel.PanelScanClickListener
import androidx.navigation.fragment.NavHostFragment
import app.util2.AnimationEndListener
import app.util2.FragmentDialogs
import logging.Logger2
import ui.callbacks.DelegatingCallback

class ScanDeviceQrCodeFragment : Fragment(R.layout.fragment_scan_device_qrcode) {

    val viewBinding by viewBinding(FragmentScanDeviceQrcodeBinding::bind)

    lateinit var codeScanner: CodeScanner
    var deviceIdentifier: String? = null
    /**
     * Lazy, so the NavController is looked up on first use, once the fragment sits in a navigation
     * host.
     */
    val scannerLazy = lazy { NavHostFragment.findNavController(this) }
    /**
     * Stays a Lazy, which is why callers read viewModel.value; the instance is shared by fragments
     * of the same activity.
     */
    val viewModel = activityViewModels<ScanDeviceQrCodeViewModel>()

    /**
     * Result launchers must be registered before the fragment is created, hence this property
     * initializer; the granted flag goes to DelegatingCallback.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), DelegatingCallback(this)::onActivityResult)

    override fun onResume() {
        super.onResume()

        // The preview starts here once the view's animation ends, or at once when none is running.
        view?.run {
            // start the preview once the view's animation has ended
            animation?.takeIf { !it.hasEnded() }?.let {

                // An Animation holds one listener, so this replaces any listener already set on
                // it.
                it.setAnimationListener(AnimationEndListener {
                    codeScanner.startPreview()
                })
            } ?: codeScanner.startPreview()
        }
    }

    override fun onPause() {
        // The camera is freed before the superclass pauses, and onResume starts the preview again.
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // True when the user has already denied the camera permission once without blocking
        // further requests; the value is only handed to CameraPermissionAction.
        val hasPermission = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)
        // The dialog does not block, so the scanner below is set up whether or not permission is
        // granted.
        if (!viewModel.value.permissionRegistry.hasCameraPermission()) {

            FragmentDialogs.showConfirmDialog(this, getString(R.string.property_camera_permission_title),
                getString(R.string.property_camera_permission_message),
                getString(R.string.property_permission_allow),
                CameraPermissionAction(hasPermission, this ),
                getString(R.string.property_permission_dont_allow),
                ScanRetryDialogHandler(this )
            )
        }

        // Assigned here, before onResume and onPause first touch the lateinit field.
        codeScanner = CodeScanner(requireContext(), viewBinding.scannerView)
        codeScanner.camera = CodeScanner.CAMERA_BACK
        codeScanner.formats = CodeScanner.ALL_FORMATS
        codeScanner.autoFocusMode = AutoFocusMode.SAFE
        // In single mode the scanner stops after the first decoded code, so scanning again needs
        // another preview start.
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false
        // CodeScanner calls decode callbacks off the main thread, so the result is moved to the UI
        // thread before QrCodeTask touches views.
        codeScanner.decodeCallback = DecodeCallback { requireActivity().runOnUiThread(QrCodeTask(1, this, it)) }
        // Scanner errors are only logged, and the preview is left as it is.
        codeScanner.errorCallback = ErrorCallback { Logger2.warn(it) }

        viewBinding.scannerView.setOnClickListener(ClickDispatcher(this, 0))
        codeScanner.startPreview()
        viewBinding.tbScanner.setNavigationOnClickListener(PanelScanClickListener(this, 1))

        // Bound to viewLifecycleOwner, so the back callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, onBackPressed = BackPressCallback2(this )
        )

        // Observing with viewLifecycleOwner stops updates once the view is gone, even while the
        // activity-scoped view model lives on.
        viewModel.value.qrScanState.observe(viewLifecycleOwner, ScanStateObserver(this ))

        viewBinding.btnDoNotHaveDevice.setOnClickListener(PanelClickListener(this, 1))
    }
}
