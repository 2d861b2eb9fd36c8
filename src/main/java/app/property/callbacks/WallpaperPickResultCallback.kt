/*
 * Handles the result of an image pick for the property wallpaper. The picked content URI is
 * resolved to a filesystem path through the MediaStore DATA column, and the image is copied into a
 * file the fragment creates. The wallpaper preview then opens with that file's URI and the
 * fragment's save destination. A failure to resolve or copy shows a save-error toast, and
 * navigation happens only after a finished copy.
 */
package app.property.callbacks

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyWallpaperFragment
import kotlin.stackTraceToString
import logging.Logger2 as Logger
import app.util2.FragmentDialogs
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class WallpaperPickResultCallback(
    private val fragment: PropertyWallpaperFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Cancelled or failed picks return at once, with no toast.
        if (result.resultCode != Activity.RESULT_OK) return
        var uri: Uri? = null
        val data = result.data?.data
        if (data != null) {
            // An IOException while creating the target file yields null, which skips the copy and
            // the navigation without any message.
            val imageFile: File? = try {
                fragment.createImageFile()
            } catch (ex: IOException) {
                null
            }
            if (imageFile != null) {
                val context = fragment.requireContext()
                try {
                    val cursor = context.contentResolver.query(
                        data,
                        null,
                        null,
                        null,
                        null
                    )
                    // A null cursor from the resolver counts as an unresolved path and leads to
                    // the error toast.
                    val filePath = if (cursor != null) {
                        cursor.use {
                            // Reads the first row's DATA column; a null value there takes the
                            // toast branch below.
                            val columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                            cursor.moveToFirst()
                            cursor.getString(columnIndex)
                        }
                    } else {
                        null
                    }

                    if (filePath == null) {
                        FragmentDialogs.showFormattedToast(
                            fragment,
                            R.string.property_wallpaper_save_error
                        )
                    } else {
                        // Streams the source file into the created file; `use` closes both streams
                        // even if the copy throws.
                        FileInputStream(filePath).use { `is` ->
                            FileOutputStream(imageFile).use { os ->
                                `is`.copyTo(os)
                            }
                        }

                        // uri is set only after a complete copy, and that is what gates the
                        // navigation below.
                        uri = Uri.fromFile(imageFile)
                    }
                } catch (ex: Exception) {
                    // Any exception here, such as a missing source file or a denied read, is
                    // logged with its stack trace before the toast.
                    Logger.log("Error copying external file, e=${ex.stackTraceToString()}")
                    FragmentDialogs.showFormattedToast(
                        fragment,
                        R.string.property_wallpaper_save_error
                    )
                }
            }
        }

        if (uri != null) {
            // The preview receives the URI as a string under WALLPAPER_URI and the fragment's
            // saveDestinationId under ON_SAVE_DESTINATION_ID.
            val bundle = bundleOf(
                "WALLPAPER_URI" to uri.toString(),
                "ON_SAVE_DESTINATION_ID" to fragment.saveDestinationId
            )

            fragment
                .navController
                .value
                .navigate(
                    R.id.action_propertyWallpaperFragment_to_wallpaperPreviewFragment,
                    bundle,
                    null
                )
        }
    }
}
