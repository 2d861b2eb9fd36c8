/*
 * Lets the user set an account avatar from a gallery image-bucket list, the system photo picker,
 * the camera, or a random image downloaded from an avatar host. Every path ends by decoding a
 * bitmap, usually scaling it, saving it to a file through BitmapUtils, and passing that file to
 * the activity-scoped view model's setAvatarFile. The view model's LiveData observers and event
 * flow then update the screen. The camera path needs a fixed order: createImageFile records
 * currentPhotoPath, dispatchTakePicture hands the camera a FileProvider Uri for that file, and
 * loadTakePhoto later reads the same path, which is kept across recreation through the saved-state
 * bundle. checkStoragePermission decides whether to show a permission dialog, request the
 * permission, or start loading the image buckets.
 */
package com.pelrotix.halo.ui.settings

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.norlator.AvatarAndTabCallbacks
import app.norlator.ToolbarMenuHandler
import app.click.HomeMenuClickListener
import app.click.HomeOptionClickListener
import app.notifications.FetchGalleryImagesJob
import app.notifications.FetchGalleryImagesJob as LoadImageBucketsJob
import app.settings.callbacks.AvatarLabelUpdater
import app.settings.callbacks.AvatarPermissionDialogClick
import app.settings.callbacks.AvatarPickResultCallback
import app.settings.callbacks.AvatarPickerDialogClick
import app.settings.callbacks.AvatarUrlObserver
import app.settings.callbacks.BaseEditAccountAvatarFragment
import app.settings.callbacks.CameraPermissionCallback
import app.settings.callbacks.ImageBucketsObserver
import app.settings.callbacks.PickAvatarImageAction
import app.ui.callbacks.HomeFragmentClickListener
import app.ui.list.ImageBucketAdapter
import app.ui.listeners.AccountAvatarCallback
import app.util2.BitmapUtils
import app.util2.FragmentDialogs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentEditAccountAvatarBinding
import com.pelrotix.halo.domain.settings.EditAccountAvatarViewModel
import devtools.DevToolsClickListener
import coil.ImageLoader
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import androidx.navigation.fragment.NavHostFragment
import org.joda.time.DateTime
import permissions.PermissionChecker

class EditAccountAvatarFragment : BaseEditAccountAvatarFragment(R.layout.fragment_edit_account_avatar) {
    val viewBinding
            by viewBinding(FragmentEditAccountAvatarBinding::bind)

    /**
     * Scoped to the host activity, so the same instance outlives this fragment's recreation and is
     * shared with other fragments of that activity.
     */
    val viewModel by activityViewModels<EditAccountAvatarViewModel>()
    /**
     * Lazy, so findNavController runs only on first access, once the fragment is attached to a
     * navigation host.
     */
    val lazyOwner = lazy { NavHostFragment.findNavController(this) }

    lateinit var imageBucketsAdapter: ImageBucketAdapter

    /**
     * When true and the permission is still missing, checkStoragePermission shows the explanation
     * dialog even if the system offers no rationale. It is cleared on each view creation and
     * whenever that dialog is shown.
     */
    var permissionRequested = false
    /**
     * Empty until createImageFile runs. It is restored from the saved-state bundle in
     * onViewCreated, so a camera result that arrives after recreation still finds its file.
     */
    var currentPhotoPath: String = ""
    @JvmField var accountManager: ImageLoader? = null

    /** The view binding, the image loader (injected as accountManager) and the view model, for the screen's helpers. */
    val binding: FragmentEditAccountAvatarBinding get() = viewBinding
    /**
     * Throws NullPointerException if accountManager has not been assigned before the first access.
     */
    val imageLoader: ImageLoader get() = accountManager!!
    @JvmName("avatarViewModel")
    fun getViewModel(): EditAccountAvatarViewModel = viewModel
    @JvmName("cameraPermissionLauncher")
    fun getRequestCameraPermission() = requestCameraPermission

    /** The navigation controller's lazy holder, under the toolbar listener's name. */
    val navControllerLazy get() = lazyOwner

    /** Set once the user chose to pick a photo; applySelection then opens the system photo picker. */
    var confirmed = false

    /**
     * Does nothing until confirmed is true. It then opens the picker restricted to images, and the
     * result reaches AccountAvatarCallback through pickVisualMedia.
     */
    fun applySelection() {
        if (confirmed) {
            pickVisualMedia.launch(androidx.activity.result.PickVisualMediaRequest(PickVisualMedia.ImageOnly))
        }
    }

    /** Loads a photo picked from the gallery or the photo picker as the new avatar; the last argument is the unused continuation slot of the callers' job form. */
    class PickedPhotoLoader(
        private val uri: Uri,
        private val fragment: EditAccountAvatarFragment,
        @Suppress("UNUSED_PARAMETER") continuation: Any? = null
    ) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
        /**
         * loadPickedPhoto starts its own coroutine in lifecycleScope, so invoke returns before the
         * photo has been decoded or saved.
         */
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fragment.loadPickedPhoto(uri)
    }

    /**
     * All five launchers are registered in field initializers, which run during construction. This
     * meets the Activity Result API's rule that launchers be registered before the fragment is
     * created.
     */
    val requestStoragePermission = registerForActivityResult(RequestPermission(), ToolbarMenuHandler(
        this,
        1
    ))
    val pickImage = registerForActivityResult(StartActivityForResult(),
        AvatarPickResultCallback(this)
    )
    val requestCameraPermission = registerForActivityResult(RequestPermission(),
        CameraPermissionCallback(this)
    )
    /**
     * A plain StartActivityForResult launcher lets the camera intent built in dispatchTakePicture,
     * with its EXTRA_OUTPUT Uri, be launched unchanged.
     */
    val takePicture = registerForActivityResult(StartActivityForResult(),
        AvatarAndTabCallbacks(this)::onActivityResult
    )
    val pickVisualMedia = registerForActivityResult(PickVisualMedia(),
        AccountAvatarCallback(this)::onActivityResult
    )


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onViewCreated, or the camera file path is lost on
        // recreation.
        outState.putString("currentPhotoPath", currentPhotoPath)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restores the path before anything can read it. A null bundle on first creation leaves
        // the empty default in place.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, is cancelled below that
            // state, and restarts when the view returns to it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event ->
                    when (event) {
                        is EditAccountAvatarViewModel.AvatarEvent.Loading -> {
                            // A Loading event shows a toast with no text, and an Idle event shows
                            // the success message.
                            FragmentDialogs.showToast(1, this@EditAccountAvatarFragment, null)
                        }
                        EditAccountAvatarViewModel.AvatarEvent.Idle -> {
                            FragmentDialogs.showToast(1, this@EditAccountAvatarFragment, "Successfully updated your avatar.")
                        }
                    }
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
        // Cleared on every view creation, so a request flag from an earlier view cannot force the
        // dialog.
        permissionRequested = false
        arguments?.getInt("ON_SAVE_DESTINATION_ID")
        viewBinding.tbEditAccountAvatar.setNavigationOnClickListener(HomeMenuClickListener(this, 3))
        viewBinding.tvChoosePhoto.setOnClickListener(HomeOptionClickListener(this, 2))
        viewBinding.tvTakePhoto.setOnClickListener(HomeFragmentClickListener(this, 2))
        viewBinding.btnGenerateAvatar.setOnClickListener(
            DevToolsClickListener(
                this, 2
            )
        )
        // The adapter is rebuilt for each new view. Until this line runs, reading the lateinit
        // imageBucketsAdapter throws UninitializedPropertyAccessException.
        val callback = PickAvatarImageAction(this)
        imageBucketsAdapter = ImageBucketAdapter(callback)
        viewBinding.rvImageBuckets.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = imageBucketsAdapter
            setHasFixedSize(true)
        }
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // they never touch a binding that no longer exists.
        viewModel.photoListState.observe(
            viewLifecycleOwner,
            ImageBucketsObserver(this)
        )
        viewModel.avatarPathState.observe(
            viewLifecycleOwner,
            AvatarUrlObserver(this)
        )
        viewModel.avatarUriState.observe(
            viewLifecycleOwner,
            AvatarLabelUpdater(this)
        )
        // Launched in the view model's scope, so this fetch is not cancelled when the view is
        // destroyed.
        viewModel.viewModelScope.launch {
            FetchGalleryImagesJob(
                viewModel
            ).run()
        }
        // Runs after the adapter and observers are in place, so bucket results produced by its
        // load branch have somewhere to go.
        checkStoragePermission()
    }

    suspend fun generateRandomAvatar() {
        val randomSeed: String = UUID.randomUUID().toString()
        // The host comes from the halo.host_avatars system property when it is set, otherwise from
        // a string resource. A fresh UUID seed makes each call request a different image.
        val url = URL((System.getProperty("halo.host_avatars") ?: getString(R.string.host_avatars)) + "7.x/rings/png?backgroundColor=ffffff&size=264&seed=${randomSeed}")
        val connection = url.openStream()
        // use closes the stream even if decoding throws. A null result from decodeStream makes
        // bmp!! throw, so no file is saved.
        val bmp = connection.use { BitmapFactory.decodeStream(it) }
        val timeStamp = DateTime()
            .toString(getString(R.string.photo_timestamp_template))
        val fileName = getString(R.string.app_name) + "_" + timeStamp + "_avatar.png"
        val bitmapFile = BitmapUtils.saveBitmapToFile(bmp!!, fileName)
        viewModel.setAvatarFile(bitmapFile)
    }

    fun checkStoragePermission() {
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES, and older versions use
        // READ_EXTERNAL_STORAGE.
        val permissionName = if (SDK_INT >= TIRAMISU) {
            READ_MEDIA_IMAGES
        } else {
            READ_EXTERNAL_STORAGE
        }
        val result =
            PermissionChecker.shouldShowRationale(requireActivity(), permissionName)
        // Three cases. If the permission is missing and either a rationale is due or
        // permissionRequested is set, the list is hidden and the dialog is shown. If it is missing
        // otherwise, the system prompt is launched directly. If it is granted, the spinner is
        // shown and the buckets load. The grant state comes from the view model's
        // permissionRegistry.
        if (!viewModel.permissionRegistry.isGranted() && (result || permissionRequested)) {
            permissionRequested = false
            setBucketsVisible(false)
            FragmentDialogs.showConfirmDialog(
                this,
                getString(R.string.property_wallpaper_photos_permission_title),
                getString(R.string.property_wallpaper_photos_permission_message),
                getString(R.string.property_permission_allow),
                AvatarPermissionDialogClick(
                    result,
                    this,
                    permissionName
                ),
                getString(R.string.property_permission_dont_allow),
                AvatarPickerDialogClick(
                    this
                )
            )
        } else if (!viewModel.permissionRegistry.isGranted()) {
            requestStoragePermission.launch(permissionName)
        } else {
            showLoading()
            // The IO dispatcher keeps the bucket scan off the main thread.
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                LoadImageBucketsJob(
                    viewModel
                ).run()
            }
        }
    }

    @Throws(IOException::class)
    fun createImageFile() =
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .run {
                    // The file name is the app name, "_", the timestamp, "_", the random digits
                    // that createTempFile inserts, and ".jpg". If getExternalFilesDir returns
                    // null, createTempFile gets a null directory and uses the default
                    // temporary-file directory.
                    val timeStamp = DateTime()
                        .toString(getString(R.string.photo_timestamp_template))
                    File.createTempFile(
                        getString(R.string.app_name
                        ) + "_" +
                                timeStamp + "_",
                        ".jpg",
                        this
                    )
                }.apply {
                    // The path is recorded before the file is returned, so onSaveInstanceState and
                    // loadTakePhoto both see the file the camera will write.
                    currentPhotoPath = absolutePath
                }

    fun dispatchTakePicture() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).run {
            val photoFile: File? = try {
                // If the file cannot be created, photoFile stays null and the camera is never
                // launched, with no message to the user.
                createImageFile()
            } catch (e: IOException) {
                null
            }
            if (photoFile != null) {
                // The FileProvider authority must match a provider declared in the app manifest.
                // It gives the camera app a content Uri it can write into.
                putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        requireContext(), requireContext().packageName + ".fileprovider",
                        photoFile
                    )
                )
                try {
                    takePicture.launch(this)
                } catch (e: ActivityNotFoundException) {
                    Logger2.log("No activity for camera")
                    FragmentDialogs.showFormattedToast(
                        this@EditAccountAvatarFragment,
                        R.string.property_take_photo_error_no_app,
                        arrayOf<Any>(),
                        1
                    )
                }
            }
        }
    }

    /**
     * The bucket list and the "choose photo" text are always shown opposite to each other, and the
     * spinner is always hidden. showLoading below hides both and shows the spinner.
     */
    fun setBucketsVisible(visible: Boolean) {
        viewBinding.apply {
            rvImageBuckets.isVisible = visible
            tvChoosePhoto.isVisible = !visible
            pbPhotos.isVisible = false
        }
    }

    fun showLoading() {
        viewBinding.apply {
            rvImageBuckets.isVisible = false
            tvChoosePhoto.isVisible = false
            pbPhotos.isVisible = true
        }
    }

    fun loadPickedPhoto(uri: Uri) {
        lifecycleScope.launch {
            // The file name comes from the Uri's last path segment. If the Uri has no path
            // segments, it is null and fileName!! throws below.
            val fileName = uri.pathSegments.lastOrNull()
            // Null when openInputStream yields no stream or the data does not decode as an image.
            // In both cases a snackbar is shown and the coroutine ends before any file is saved.
            val bitmap = requireContext().applicationContext.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it)
            } ?: run {
                val errorMessage = getString(R.string.unsupported_file_type)
                FragmentDialogs.showSnackbar(this@EditAccountAvatarFragment, errorMessage)
                return@launch
            }
            val scaledBitmap = BitmapUtils.scaleBitmap(bitmap)
            val avatarFile = BitmapUtils.saveBitmapToFile(scaledBitmap, fileName!!)
            viewModel.setAvatarFile(avatarFile)
        }
    }

    fun loadTakePhoto() {
        var scaledBitmap: Bitmap? = null
        lifecycleScope.launch {
            val file = File(currentPhotoPath)
            // Reads the file at currentPhotoPath, which the camera wrote through the Uri set in
            // dispatchTakePicture.
            val bitmap = BitmapFactory.decodeFile(currentPhotoPath)
            val exifInterface = ExifInterface(file)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            var rotateImage = 0f
            // Only the three plain rotation tags map to an angle, for example
            // ORIENTATION_ROTATE_90 gives 90f. Every other value, including NORMAL and the
            // mirrored ones, leaves 0f.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 ->
                    rotateImage = 90f
                ExifInterface.ORIENTATION_ROTATE_180 ->
                    rotateImage = 180f
                ExifInterface.ORIENTATION_ROTATE_270 ->
                    rotateImage = 270f
            }
            // The bitmap is scaled before it is rotated, so rotation works on the smaller bitmap.
            // The result is saved under the camera file's own name.
            val scaled = BitmapUtils.scaleBitmap(bitmap = bitmap!!)
            scaledBitmap = BitmapUtils.rotateBitmap(bitmap = scaled, rotation = rotateImage)
            viewModel.setAvatarFile(BitmapUtils.saveBitmapToFile(scaledBitmap!!, file.name))
        }
    }

    /** The photo the camera saved at [currentPhotoPath]; it also becomes the new avatar. */
    fun loadBitmap(): Bitmap? {
        // loadTakePhoto only launches a coroutine, so this returns before the avatar is saved. The
        // returned bitmap is decoded separately from the file as the camera saved it, without
        // scaling or rotation.
        loadTakePhoto()
        return BitmapFactory.decodeFile(currentPhotoPath)
    }
}
