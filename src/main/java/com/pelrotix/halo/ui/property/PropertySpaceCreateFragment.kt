/*
 * Builds the screen for creating a property space: a name input, a wallpaper preview, and
 * take-photo and choose-photo actions. The wallpaper choice lives in the activity-scoped
 * WallpaperViewModel; onCreate clears it and each onStart draws whatever it holds at that moment.
 * Taking a photo first creates an empty file and records its path in photoPath, then hands a
 * FileProvider URI for it to the camera. photoPath is written to the saved state and read back in
 * onViewCreated, so it outlives recreation of the fragment. Folder items from
 * PropertySpaceViewModel are observed for as long as the view exists.
 */
package com.pelrotix.halo.ui.property

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import app.property.callbacks.ClearInputAction
import app.property.callbacks.CreateLocationResultHandler
import app.property.callbacks.RoundedInputIconVisibility
import app.property.callbacks.ToolbarMenuClickListener
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import com.pelrotix.halo.domain.property.WallpaperViewModel
import com.pelrotix.halo.ui.views.LoadingSpinner
import com.pelrotix.halo.ui.views.RoundedInputView
import com.pelrotix.halo.databinding.FragmentPropertySpaceCreateBinding
import app.callbacks3.SwitchResultHandler
import app.dorteto.FragmentClickListener
import app.dorteto.FragmentMultiClickListener
import app.dorteto.SettingsClickListener
import logging.Logger2
import androidx.navigation.fragment.NavHostFragment
import app.util2.FragmentDialogs
import org.joda.time.DateTime
import app.home3.FragmentResultHandler
import java.io.File
import java.io.IOException

public class PropertySpaceCreateFragment : Fragment(R.layout.fragment_property_space_create) {
    // Binds the layout by hand; the first required view that is missing aborts with its resource name.
    val viewBinding: FragmentPropertySpaceCreateBinding by viewBinding<PropertySpaceCreateFragment, FragmentPropertySpaceCreateBinding> { fragment: Fragment ->
        val rootView = fragment.requireView()
        // Returns Nothing, so it can sit on the right of each elvis below and stop the binding at
        // the first view the layout lacks.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // The result is dropped; this line only checks that the view exists.
        ViewBindings.findChildViewById<CardView>(rootView, R.id.cvWallpaper) ?: missingView(R.id.cvWallpaper)
        val ivWallpaper = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivWallpaper)
            ?: missingView(R.id.ivWallpaper)
        val lsLoading = ViewBindings.findChildViewById<LoadingSpinner>(rootView, R.id.lsLoading)
            ?: missingView(R.id.lsLoading)
        ViewBindings.findChildViewById<View>(rootView, R.id.propertySpaceWallpaperTopDivider)
            ?: missingView(R.id.propertySpaceWallpaperTopDivider)
        val rivPropertySpaceName = ViewBindings.findChildViewById<RoundedInputView>(rootView, R.id.rivPropertySpaceName)
            ?: missingView(R.id.rivPropertySpaceName)
        ViewBindings.findChildViewById<ScrollView>(rootView, R.id.svCreate) ?: missingView(R.id.svCreate)
        val tbCreate = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.tbCreate)
            ?: missingView(R.id.tbCreate)
        val tvChoosePhoto = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvChoosePhoto)
            ?: missingView(R.id.tvChoosePhoto)
        val tvTakePhoto = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTakePhoto)
            ?: missingView(R.id.tvTakePhoto)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.tvWallpaperHeader)
            ?: missingView(R.id.tvWallpaperHeader)
        // bind runs its own lookups on the same root, so the binding is built only after every
        // check above has passed; because of requireView, this works only while the fragment's
        // view exists.
        FragmentPropertySpaceCreateBinding.bind(rootView)
    }
    /**
     * Scoped to the activity, so other fragments in the same activity share these instances and
     * they outlive this fragment.
     */
    val propertyViewModel: PropertySpaceViewModel by activityViewModels()
    val wallpaperViewModel: WallpaperViewModel by activityViewModels()
    /** The space view model under the names the photo click and the permission result read. */
    val viewModel get() = propertyViewModel
    fun getPropertySpaceViewModel() = propertyViewModel
    /**
     * A plain Lazy object rather than a delegate, so callers must read .value, and the controller
     * is looked up on first use.
     */
    val navController = lazy { NavHostFragment.findNavController(this) }
    /**
     * Stays empty when the arguments carry no "PROPERTY_ID".
     */
    var propertyId = ""
    /**
     * Set by createImageFile before the camera opens, so it already holds the target path when the
     * camera result arrives.
     */
    var photoPath = ""
    /** The taken photo's path, as the camera result reads it. */
    val wallpaperFilePath get() = photoPath
    /**
     * Field initializers run while the fragment is being constructed, which meets the rule that
     * launchers are registered before the fragment is created.
     */
    val takePhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentResultHandler(this, 1))
    /**
     * RequestPermission takes a permission string at launch and returns a Boolean that tells
     * whether it was granted.
     */
    val pickPhotoLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), SwitchResultHandler(this, 2)::onActivityResult)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing both fields makes onStart show the default wallpaper until some other code sets
        // a new choice.
        wallpaperViewModel.selectedWallpaperIndex = null
        wallpaperViewModel.selectedWallpaperId = null
    }

    public override fun onStart() {
        super.onStart()
        // The id is tried first: a non-null id is parsed as a URI and loaded by Glide; otherwise
        // the index is used as a drawable resource, falling back to default_wallpaper_blue when it
        // is null.
        val wallpaperId: String? = wallpaperViewModel.selectedWallpaperId
        if (wallpaperId != null) {
            val uri = Uri.parse(wallpaperId)
            Glide.with(this).load(uri).into(viewBinding.ivWallpaper)
        } else {
            val imageId = wallpaperViewModel.selectedWallpaperIndex
            val resId = imageId ?: R.drawable.default_wallpaper_blue
            viewBinding.ivWallpaper.setImageResource(resId)
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key has to match the one read back in onViewCreated.
        outState.putString("photoPath", photoPath)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When nothing was saved, photoPath keeps its current value.
        savedInstanceState?.getString("photoPath")?.let { photoPath = it }
        propertyId = arguments?.getString("PROPERTY_ID") ?: ""
        val toolbar = viewBinding.tbCreate
        toolbar.setNavigationOnClickListener(SettingsClickListener(this, 2))
        toolbar.setOnMenuItemClickListener(ToolbarMenuClickListener(this, 0))
        val binding: FragmentPropertySpaceCreateBinding = viewBinding
        val nameInput = binding.rivPropertySpaceName
        nameInput.inputFocusChangeListener = RoundedInputIconVisibility(nameInput)
        nameInput.iconClickAction = ClearInputAction(nameInput)
        binding.tvTakePhoto.setOnClickListener(FragmentMultiClickListener(this, 2))
        binding.tvChoosePhoto.setOnClickListener(FragmentClickListener(this, 2))
        val folderItems = propertyViewModel.folderItems
        val owner = viewLifecycleOwner
        val handler = CreateLocationResultHandler(this)
        // Bound to the view's lifecycle, so the observer goes away with the view and a recreated
        // view does not add a second one.
        folderItems.observe(owner, Observer(handler))
    }

    /** Opens the camera for a wallpaper photo (the photo click's name for [launchCamera]). */
    fun openCamera() = launchCamera()

    fun launchCamera() {
        // This action with the "output" extra tells the camera app to write the full image to the
        // given URI.
        val takePictureIntent = Intent("android.media.action.IMAGE_CAPTURE")
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
        } catch (e: IOException) {
            // Without a target file there is nothing to hand to the camera.
            Logger2.error("Could not create photo file: " + e.message)
        }
        // When file creation failed, nothing is launched and the user gets no message.
        if (photoFile != null) {
            // The authority must match a FileProvider in the manifest declared as packageName +
            // ".fileprovider", or getUriForFile throws IllegalArgumentException.
            val imageUri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", photoFile)
            takePictureIntent.putExtra("output", imageUri)
            try {
                takePhotoLauncher.launch(takePictureIntent)
            } catch (e: ActivityNotFoundException) {
                Logger2.error("No activity for camera")
                FragmentDialogs.showToast(1, this, getString(R.string.property_take_photo_error_no_app))
            }
        }
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // The timestamp pattern comes from a string resource.
        val timeStamp: String = DateTime().toString(getString(R.string.photo_timestamp_template))
        // An app-specific folder; when it is unavailable and null comes back, createTempFile falls
        // back to the system temp directory.
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile puts a random number between the prefix and ".jpg", giving
        // "<app_name>_<timestamp>_<digits>.jpg", so two photos taken in the same second still get
        // different files.
        val image: File = File.createTempFile("${getString(R.string.app_name)}_${timeStamp}_", ".jpg", storageDir)
        photoPath = image.absolutePath
        return image
    }

    fun setLoadingVisible(show: Boolean) = setLoadingVisibility(this, show)

    public companion object {
        @JvmStatic
        fun setLoadingVisibility(fragment: PropertySpaceCreateFragment, show: Boolean) {
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden spinner also gives up its layout
            // space.
            fragment.viewBinding.lsLoading.setVisibility(if (show) 0 else 8)
        }
    }
}
