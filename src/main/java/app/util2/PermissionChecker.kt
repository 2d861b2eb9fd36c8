package app.util2

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.edit
import com.pelrotix.halo.R

/**
 * Checks the runtime permissions the app uses and stores whether the camera permission was denied.
 */
class PermissionChecker(val context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(
            context.getString(R.string.preference_file_key),
            Context.MODE_PRIVATE
        )

    /**
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions from Android 12 (API 31).
     */
    fun hasBluetoothConnectPermission(): Boolean {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    }

    /** The same checks under the names the dual-bank screens call. */
    fun isBluetoothConnectGranted() = hasBluetoothConnectPermission()
    fun isBluetoothScanGranted() = hasBluetoothScanPermission()
    fun isLocationGranted() = hasLocationPermission()
    fun hasConnectPermission() = hasBluetoothConnectPermission()
    fun hasScanPermission() = hasBluetoothScanPermission()
    fun hasBluetoothConnect() = hasBluetoothConnectPermission()
    fun hasBluetoothScan() = hasBluetoothScanPermission()
    fun hasLocation() = hasLocationPermission()

    fun hasBluetoothScanPermission(): Boolean {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
    }

    // Property forms that the permission chains of the device screens read.
    val hasBluetoothConnect: Boolean get() = hasBluetoothConnectPermission()
    val hasBluetoothScan: Boolean get() = hasBluetoothScanPermission()
    val hasLocation: Boolean get() = hasLocationPermission()

    fun hasBluetoothPermission(): Boolean = hasBluetoothConnectPermission()
    fun hasBluetoothPermissions(): Boolean = hasBluetoothConnectPermission() && hasBluetoothScanPermission()

    fun isLocationEnabled(): Boolean = hasLocationPermission()

    /**
     * Defaults to false when the flag was never stored.
     */
    fun isCameraDenied(): Boolean {
        return preferences.getBoolean(KEY_IS_CAMERA_DENIED, false)
    }

    fun hasCameraPermission(): Boolean {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    fun hasLocationPermission(): Boolean {
        // Either fine or coarse location counts as granted.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * READ_MEDIA_IMAGES is a runtime permission from Android 13 (API 33).
     */
    fun hasMediaImagesPermission(): Boolean {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
    }

    fun hasStoragePermission(): Boolean {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /** Whether the user refused the camera before (as setCameraDenied stored). */
    fun setDenied(isDenied: Boolean) = setCameraDenied(isDenied)

    fun setCameraDenied(isDenied: Boolean) {
        // With commit = false the write is applied asynchronously, but reads in this process see
        // the new value at once.
        preferences.edit(commit = false) {
            putBoolean(KEY_IS_CAMERA_DENIED, isDenied)
        }
    }

    /** Photos access: READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before. */
    fun isGranted(): Boolean =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) hasMediaImagesPermission() else hasStoragePermission()

    /** The camera permission alone, as the photo screens ask it. */
    inner class CameraPermission {
        fun isGranted(): Boolean = hasCameraPermission()
    }
    val cameraPermission = CameraPermission()

    fun hasImagesPermission(): Boolean = hasMediaImagesPermission()

    fun hasVisualMediaPermission(): Boolean = hasMediaImagesPermission()

    fun hasLegacyStoragePermission(): Boolean = hasStoragePermission()

    fun setCameraPermissionDenied(isDenied: Boolean) = setCameraDenied(isDenied)

    fun isCameraPermissionDenied(): Boolean = isCameraDenied()

    /** True once the user has denied the camera, so the system no longer asks again. */
    fun isPermanentlyDenied(): Boolean = isCameraDenied()

    private companion object {
        /**
         * Preferences key for user denied the camera permission.
         */
        private const val KEY_IS_CAMERA_DENIED = "IS_CAMERA_DENIED"
    }
}
