/*
 * Binds a back-camera preview to a fragment's view lifecycle once a camera provider future
 * completes. startCamera in ViewKt registers it as that future's listener on the main executor.
 * The future's result is cast to ProcessCameraProvider.
 */
package app.util2

import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import com.google.common.util.concurrent.ListenableFuture
import logging.Logger2 as Logger

class CameraBindRunnable(
    private val cameraProviderFuture: ListenableFuture<*>,
    private val fragment: Fragment,
    private val previewView: PreviewView
): Runnable {
    override fun run() {
        // When run is the future's listener, as in startCamera, get() returns without blocking.
        val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        val preview = Preview.Builder().build().apply {
            setSurfaceProvider(previewView.surfaceProvider)
        }
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Unbinds every earlier use case so that repeated calls start from an empty set of
            // bindings.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(fragment.viewLifecycleOwner, cameraSelector, preview)
        } catch(e: Exception) {
            // Binding errors are logged and swallowed, so the preview stays without a camera.
            Logger.e("Use case binding failed: $e")
        }
    }
}
