/*
 * Shows the settings screen for one property space, where the user can rename it, set its
 * wallpaper from the camera or gallery, or remove it. Arguments are read in onViewCreated, and
 * those fields are then used by onStart and by the helper objects that get the fragment passed in.
 * Clicks, results and LiveData changes are handed to those helpers. The camera flow shares
 * photoPath between the file creation here and the result callback.
 */
package com.pelrotix.halo.ui.property

import android.content.ActivityNotFoundException
import kotlinx.coroutines.launch
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentPropertySpaceSettingsBinding
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import com.pelrotix.halo.domain.property.WallpaperViewModel
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import coroutines.CoroutineLauncher
import app.callbacks2.FragmentMenuClickHandler
import app.callbacks2.PropertyFragmentCallbacks
import app.sytarix.listeners.ActionClickListener
import logging.Logger2
import androidx.navigation.fragment.NavHostFragment
import app.util2.FragmentDialogs
import app.util2.NetworkMonitor
import org.joda.time.DateTime
import app.property.callbacks.BasePropertySpaceSettingsFragment
import app.property.callbacks.ClickDispatcher
import app.property.callbacks.FragmentClickDispatcher
import app.property.callbacks.InputClearer
import app.property.callbacks.InputIconVisibilityListener
import app.property.callbacks.LocationDeleteHandler
import app.property.callbacks.LocationUpdateResultHandler
import app.property.callbacks.SaveButtonStateUpdater
import app.property.callbacks.WallpaperBinder
import app.callbacks3.SettingsResultHandler
import app.property.tasks.LoadInvitationsCoroutine
import java.io.File
import java.io.IOException

class PropertySpaceSettingsFragment : BasePropertySpaceSettingsFragment(R.layout.fragment_property_space_settings) {
    /**
     * The binding comes from the fragment's view, so it can only be used while that view exists.
     */
    private val viewBinding: FragmentPropertySpaceSettingsBinding by viewBinding(FragmentPropertySpaceSettingsBinding::bind)

    val propertySpaceViewModel: PropertySpaceViewModel by viewModels()
    lateinit var networkStatusListener: NetworkMonitor

    /**
     * It is lazy, so the navigation lookup runs on first use and not during construction, when the
     * fragment is not yet inside a navigation host.
     */
    val activityHelper = lazy { NavHostFragment.findNavController(this@PropertySpaceSettingsFragment) }
    val navController get() = activityHelper.value
    val binding get() = viewBinding
    val wallpaperViewModel: WallpaperViewModel by activityViewModels()

    /**
     * These stay empty until onViewCreated runs, and also stay empty when an argument is missing,
     * because of orEmpty.
     */
    var propertySpaceId: String = ""
    var propertySpaceName: String = ""
    var propertyId: String = ""

    /**
     * This is set only by createImageFile, so it stays empty if no photo file has been created.
     */
    private var photoPath: String = ""
    /** The taken photo's path, as the camera result reads it. */
    val wallpaperPath get() = photoPath

    companion object {
        /**
         * This sits in the companion object, which can reach the private binding for callers
         * outside the fragment, and GONE also removes the indicator's space from the layout.
         */
        fun setLoadingVisible(fragment: PropertySpaceSettingsFragment, visible: Boolean) {
            fragment.viewBinding.lsLoading.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Both launchers are registered in property initializers, because registration has to happen
     * before the fragment is started.
     */
    private val takePictureLauncher = registerForActivityResult(
        StartActivityForResult(),
        PropertyFragmentCallbacks(this)
    )

    /**
     * This asks for one runtime permission, and the granted or denied result goes to
     * SettingsResultHandler.onActivityResult.
     */
    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        SettingsResultHandler(this)::onActivityResult
    )

    /**
     * The name is the app name, the timestamp and an underscore, then random characters from
     * createTempFile, then ".jpg". If storageDir is null, java.io uses the default temp directory.
     */
    private fun createImageFile(): File {
        val timeStamp: String = DateTime().toString(getString(R.string.photo_timestamp_template))
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "${getString(R.string.app_name)}_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            // The path is stored before the file is returned, so the camera result can find the
            // image later.
            photoPath = absolutePath
        }
    }

    /**
     * EXTRA_OUTPUT tells the camera app to write the image into the file created here. If creating
     * the file throws IOException, the method does nothing and shows no message.
     */
    fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile: File? = try {
            createImageFile()
        } catch (e: IOException) {
            null
        }
        photoFile?.also {
            // The authority has to match a FileProvider declared as packageName plus
            // ".fileprovider", or getUriForFile throws.
            val photoURI = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fileprovider",
                it
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

            try {
                // If no app handles the capture intent, the error is logged and a toast is shown,
                // but the empty file and photoPath are kept.
                takePictureLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                Logger2.log("No activity for camera")
                FragmentDialogs.showToast(
                    1,
                    this,
                    getString(R.string.property_take_photo_error_no_app)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The wallpaper model is scoped to the activity and outlives this fragment, so this clears
        // any selection left from an earlier screen.
        wallpaperViewModel.selectedWallpaperIndex = null
        wallpaperViewModel.selectedWallpaperId = null
    }

    override fun onStart() {
        super.onStart()
        // This uses propertySpaceId, which onViewCreated has already set, because onViewCreated
        // runs before onStart.
        wallpaperViewModel.selectWallpaper(propertySpaceId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        propertySpaceId = arguments?.getString("PROPERTY_SPACE_ID").orEmpty()

        propertySpaceName =
            arguments?.getString("PROPERTY_SPACE_NAME").orEmpty()

        propertyId = arguments?.getString("PROPERTY_ID").orEmpty()

        viewBinding.tbSettings.setNavigationOnClickListener { navController.navigateUp() }

        viewBinding.tbSettings.setOnMenuItemClickListener(FragmentMenuClickHandler(this, 2))

        viewBinding.rivPropertySpaceName.apply {
            // The focus listener and the icon action each receive the input view itself.
            inputFocusChangeListener = InputIconVisibilityListener(this)
            iconClickAction = InputClearer(this)
        }

        viewBinding.tvTakePhoto.setOnClickListener(ClickDispatcher(this, 0))
        viewBinding.tvChoosePhoto.setOnClickListener(FragmentClickDispatcher(this, 0))

        viewBinding.btnRemovePropertySpace.setOnClickListener(ActionClickListener(this, 1))

        // The name from the arguments fills both the editable field and the toolbar title.
        viewBinding.rivPropertySpaceName.inputValue = propertySpaceName
        viewBinding.tbSettings.title = propertySpaceName

        // The observers are tied to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and added again on the next onViewCreated, without piling up.
        fun observeData() = with(propertySpaceViewModel) {
            errorItems.observe(
                viewLifecycleOwner,
                Observer(LocationUpdateResultHandler(this@PropertySpaceSettingsFragment))
            )
            refreshEvents.observe(
                viewLifecycleOwner,
                Observer(LocationDeleteHandler(this@PropertySpaceSettingsFragment))
            )
            // This observes the activity-scoped wallpaper model, even though it sits inside the
            // with block.
            wallpaperViewModel.wallpaperState.observe(
                viewLifecycleOwner,
                Observer(WallpaperBinder(this@PropertySpaceSettingsFragment))
            )
            spaceItems.observe(
                viewLifecycleOwner,
                Observer(SaveButtonStateUpdater(this@PropertySpaceSettingsFragment))
            )
        }
        observeData()

        // Load the property's data in the view model's scope on its dispatcher
        val model = propertySpaceViewModel
        // The load runs in viewModelScope, so it continues through view recreation and is
        // cancelled only when the model is cleared.
        CoroutineLauncher.launch(
            model.viewModelScope,
            model.dispatchers.strings,
            block = LoadInvitationsCoroutine(model, propertyId, null)
        )
    }
}
