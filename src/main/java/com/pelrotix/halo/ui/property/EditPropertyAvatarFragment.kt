/*
 * Lets the user give a property an avatar image, either picked from device storage or taken with
 * the camera, and passes the prepared file to the activity-scoped PropertyViewModel. When the view
 * is created it restores any pending camera path and runs the storage permission flow. That flow
 * shows a rationale dialog, asks the system for access, or loads avatars if access is already
 * granted. A camera capture writes into a temp file whose path is kept in currentPhotoPath across
 * instance-state saves. The capture handler later decodes that file, scales it, rotates it by its
 * EXIF orientation and saves it. The Compose UI reads hasPhotoList and isLoading as observable
 * state.
 */
package com.pelrotix.halo.ui.property

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import app.property.callbacks.AvatarCropResultHandler
import app.property.callbacks.AvatarGalleryResultHandler
import app.property.callbacks.BaseEditPropertyAvatarFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.property.PropertyViewModel
import androidx.compose.material.Scaffold
import app.events.AlertDialogHandler
import app.home3.IntentFactory
import app.ui.listeners.EditAvatarCallback
import lists.lastElement
import logging.Logger2
import coil.ImageLoader
import app.util2.BitmapUtils
import app.util2.FragmentDialogs
import org.joda.time.DateTime
import app.task2.PropertyAvatarCallback
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class EditPropertyAvatarFragment : BaseEditPropertyAvatarFragment() {

    /* ---------------------------------- state ---------------------------------- */
    val viewModel: PropertyViewModel by activityViewModels()

    /** Set by the app's Dagger graph (FragmentInjectorImpl). */
    lateinit var settingsHolder: ImageLoader
    val imageLoader get() = settingsHolder

    /**
     * Becomes true whenever avatarOptions emits a non-null value, and is forced back to false when
     * the permission dialog is shown.
     */
    val hasPhotoList = mutableStateOf(false)
    /**
     * Set at the start of each image handler and cleared when that handler finishes.
     */
    val isLoading = mutableStateOf(false)

    /**
     * Read together with the rationale flag to decide whether the dialog appears, and reset to
     * false once the dialog branch is taken.
     */
    var permissionRequested = false
    /**
     * Empty until createImageFile runs; it is saved in onSaveInstanceState so the path survives if
     * the fragment is recreated while the camera app is in front.
     */
    var currentPhotoPath = ""

    /* --------------------------------- launchers -------------------------------- */
    val readPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PropertyAvatarCallback(this))

    /**
     * All launchers are registered as property initializers because the Activity Result API
     * requires registration before the fragment reaches the STARTED state, not lazily at click
     * time.
     */
    val pickImageLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            AvatarCropResultHandler(this)
        )

    val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), EditAvatarCallback(this))

    val captureImageLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            AvatarGalleryResultHandler(this)
        )

    /* --------------------------- permission helpers ----------------------------- */
    fun requestStoragePermission() {
        // Android 13 replaced the storage permission with a media-specific one
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            "android.permission.READ_MEDIA_IMAGES"
        } else {
            "android.permission.READ_EXTERNAL_STORAGE"
        }
        // True after the user has denied once without choosing "don't ask again"; false both
        // before the first request and after a permanent denial.
        val canShow = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)

        // Denied once: canShow is true, so the dialog's positive button asks the system again.
        // Permanently denied: canShow is false, so the dialog appears only when
        // permissionRequested is true, and the button then opens the app's settings page.
        if (!viewModel.permissionRegistry.isGranted() && (canShow || permissionRequested)) {
            permissionRequested = false
            hasPhotoList.value = false
            FragmentDialogs.showConfirmDialog(
                context = this,
                title = getString(R.string.property_wallpaper_photos_permission_title),
                text = getString(R.string.property_wallpaper_photos_permission_message),
                positiveButtonText = getString(R.string.property_permission_allow),
                positiveButtonAction = { dialog, _ ->
                    if (canShow) {
                        readPermissionLauncher.launch(permission)
                    } else {
                        // The "package" URI built from this app's package name makes the settings
                        // screen open this app's detail page rather than the general list.
                        val intent = IntentFactory.actionIntent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                        startActivity(intent)
                    }
                    dialog.dismiss()
                },
                negativeButtonText = getString(R.string.property_permission_dont_allow),
                negativeButtonAction = { dialog, which ->
                    AlertDialogHandler.onDialogClick(which, dialog, "dialog")
                }
            )
        } else if (!viewModel.permissionRegistry.isGranted()) {
            // Reached on a first request, or after a permanent denial when permissionRequested is
            // false; no dialog is shown.
            readPermissionLauncher.launch(permission)
        } else {
            // Access is already granted, so avatars load directly without any prompt.
            viewModel.loadAvatars()
        }
    }

    /* ----------------------------- camera helpers ------------------------------- */
    fun createImageFile(): File {
        // The timestamp is formatted with a pattern from resources; createTempFile then appends
        // random digits, so two photos taken within the same timestamp still get distinct names.
        val timestamp = DateTime().toString(getString(R.string.photo_timestamp_template))
        // App-specific external storage needs no storage permission. If this returns null,
        // createTempFile falls back to the default temp directory.
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "${getString(R.string.app_name)}_${timestamp}_",
            ".jpg",
            storageDir
        ).apply {
            // The path is recorded before the camera starts, because the capture result carries no
            // file location of its own.
            currentPhotoPath = absolutePath
        }
    }

    fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        // If file creation fails, photoFile stays null and the camera is never launched; the user
        // sees only the snackbar.
        try {
            photoFile = createImageFile()
        } catch (e: IOException) {
            Logger2.error("Could not create photo file")
            FragmentDialogs.showSnackbar(this, e.localizedMessage ?: e.toString())
        }

        photoFile?.let {
            // The authority must match a FileProvider declared with packageName + ".fileprovider";
            // the resulting content URI lets the external camera app write into this app's private
            // file.
            val photoUri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", it)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            try {
                // Throws ActivityNotFoundException when no installed app handles
                // ACTION_IMAGE_CAPTURE.
                captureImageLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                Logger2.error("No activity for camera")
                FragmentDialogs.showFormattedToast(this, R.string.property_take_photo_error_no_app)
            }
        }
    }

    companion object {
        /** The coroutine blocks the picture results launch (the last argument is unused). */
        fun PickedImageHandler(fragment: EditPropertyAvatarFragment, result: ActivityResult, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
            { fragment.handlePickedImage(result) }

        fun CapturedPhotoHandler(fragment: EditPropertyAvatarFragment, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
            { fragment.handleCapturedPhoto() }
    }

    /* ------------------------------- lifecycle ---------------------------------- */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties the composition's disposal to the fragment's view lifecycle rather than to the
        // fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Scaffold {
                AvatarEditContent(this, this@EditPropertyAvatarFragment)()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentPhotoPath", currentPhotoPath)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the path saved in onSaveInstanceState. Without it, a recreated fragment would
        // decode "" instead of the file the camera wrote.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }
        // Runs on every view creation, so the permission check or avatar load repeats after
        // rotation too.
        requestStoragePermission()
        viewModel.avatarOptions.observe(viewLifecycleOwner) { sub ->
            hasPhotoList.value = sub != null
        }
    }

    /* -------------------------- helper: picked image ---------------------------- */
    suspend fun handlePickedImage(result: ActivityResult) {
        isLoading.value = true
        // Null when the picker was cancelled or returned no data; loading is cleared and nothing
        // is added.
        val uri = result.data?.data
        if (uri == null) {
            isLoading.value = false
            return
        }

        // The last path segment of the picked URI is reused as the output file's name.
        val fileName = uri.pathSegments.lastElement()
        val inputStream = requireContext().applicationContext.contentResolver.openInputStream(uri)
        // use closes the stream after decoding. decodeStream returns null for content that is not
        // a decodable image, which leads to the unsupported-type snackbar.
        val bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }

        if (bitmap == null) {
            val message = getString(R.string.unsupported_file_type)
            FragmentDialogs.showSnackbar(this@EditPropertyAvatarFragment, message)
            isLoading.value = false
            return
        }

        // The bitmap is scaled before saving, so the file handed to the view model is the
        // processed image, not the original.
        val final = BitmapUtils.scaleBitmap(bitmap)
        val outFile = BitmapUtils.saveBitmapToFile(final, fileName!!)

        viewModel.addLocalAvatar(outFile)
        isLoading.value = false
    }

    /* ------------------------- helper: captured photo --------------------------- */
    suspend fun handleCapturedPhoto() {
        isLoading.value = true
        val photoFile = File(currentPhotoPath)
        val bitmap = BitmapFactory.decodeFile(currentPhotoPath)

        // Reads orientation from the camera file itself, since the decoded bitmap keeps the
        // sensor's raw pixel orientation.
        val exif = ExifInterface(photoFile)
        // Only the three pure rotations are handled; for example ORIENTATION_ROTATE_270 gives
        // 270f, while normal, mirrored or missing tags give 0f.
        val rotation = when (exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }

        // The image is scaled first, then rotated, then saved under the temp file's own name.
        val final = BitmapUtils.scaleBitmap(bitmap!!)
        val rotated = BitmapUtils.rotateBitmap(final, rotation)
        val outFile = BitmapUtils.saveBitmapToFile(rotated, photoFile.name)

        viewModel.addLocalAvatar(outFile)
        isLoading.value = false
    }
}
