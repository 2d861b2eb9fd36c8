// Stand-in for com.budiyev.android:code-scanner (not served): shows the camera in a CodeScannerView
// and decodes its preview frames with zxing (served).
package com.budiyev.android.codescanner

import android.content.Context
import android.hardware.Camera
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.SurfaceHolder
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

@Suppress("DEPRECATION")
class CodeScanner(private val context: Context, private val view: CodeScannerView) : SurfaceHolder.Callback {
    var camera: Int = CAMERA_BACK
    var formats: List<BarcodeFormat> = ALL_FORMATS
    var autoFocusMode: AutoFocusMode = AutoFocusMode.SAFE
    var scanMode: ScanMode = ScanMode.SINGLE
    var isAutoFocusEnabled: Boolean = true
    /**
     * Read only when the camera opens, so changing it during a preview takes no effect until the
     * next open, whereas the library switches the torch on the running camera.
     */
    var isFlashEnabled: Boolean = false
    var decodeCallback: DecodeCallback? = null
    var errorCallback: ErrorCallback? = null

    private val main = Handler(Looper.getMainLooper())
    private var device: Camera? = null
    private var worker: HandlerThread? = null
    private var previewWanted = false
    private var surfaceReady = false
    @Volatile private var decoding = false

    init {
        view.previewView.holder.addCallback(this)
    }

    fun startPreview() {
        previewWanted = true
        if (surfaceReady) open()
    }

    fun releaseResources() {
        previewWanted = false
        close()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        if (previewWanted) open()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        close()
    }

    private fun cameraId(): Int {
        val facing = if (camera == CAMERA_FRONT) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        if (camera >= 0) return camera
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == facing) return id
        }
        return 0
    }

    private fun open() {
        if (device != null) return
        try {
            val cam = Camera.open(cameraId())
            val params = cam.parameters
            val focus = if (autoFocusMode == AutoFocusMode.CONTINUOUS) Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE else Camera.Parameters.FOCUS_MODE_AUTO
            if (isAutoFocusEnabled && focus in params.supportedFocusModes.orEmpty()) params.focusMode = focus
            if (Camera.Parameters.FLASH_MODE_TORCH in params.supportedFlashModes.orEmpty()) {
                params.flashMode = if (isFlashEnabled) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
            }
            cam.parameters = params
            // Always 90 degrees, whatever the display rotation, whereas the library works the
            // orientation out from the display and the camera.
            cam.setDisplayOrientation(90)
            cam.setPreviewDisplay(view.previewView.holder)
            val thread = HandlerThread("code-scanner").also { it.start() }
            val reader = MultiFormatReader().apply { setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to formats)) }
            val workerHandler = Handler(thread.looper)
            cam.setPreviewCallback { data, c ->
                if (decoding || scanMode == ScanMode.PREVIEW || data == null) return@setPreviewCallback
                val size = c.parameters.previewSize
                decoding = true
                workerHandler.post { decode(reader, data, size.width, size.height) }
            }
            cam.startPreview()
            // Focuses once at start; the library's SAFE mode keeps asking for focus at an
            // interval.
            if (isAutoFocusEnabled && autoFocusMode == AutoFocusMode.SAFE) cam.autoFocus(null)
            device = cam
            worker = thread
        } catch (e: Exception) {
            errorCallback?.onError(e)
        }
    }

    private fun decode(reader: MultiFormatReader, data: ByteArray, width: Int, height: Int) {
        try {
            // Decodes the whole preview frame, not only the view's frame area as the library does.
            val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            val result = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            // Posts the result to the main thread, whereas the library calls the decode callback
            // on its decoder thread.
            main.post {
                if (scanMode == ScanMode.SINGLE) close()
                decodeCallback?.onDecoded(result)
                decoding = false
            }
        } catch (e: NotFoundException) {
            decoding = false
        } catch (e: Exception) {
            decoding = false
            main.post { errorCallback?.onError(e) }
        } finally {
            reader.reset()
        }
    }

    private fun close() {
        device?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        device = null
        worker?.quitSafely()
        worker = null
    }

    companion object {
        const val CAMERA_BACK = -1
        const val CAMERA_FRONT = -2
        @JvmField val ALL_FORMATS: List<BarcodeFormat> = BarcodeFormat.values().toList()
    }
}
