package com.pelrotix.halo.ui.property

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.property.callbacks.BasePropertyCreateFragment
import app.property.callbacks.CreatePropertyStateHandler
import app.util2.FragmentDialogs
import app.util2.saveBitmapToFile
import app.util2.scaleBitmap
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.ImageLoader
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentPropertyCreateBinding
import com.pelrotix.halo.domain.property.PropertyViewModel
import com.pelrotix.halo.domain.property.SelectPropertyRoutine
import com.pelrotix.halo.domain.property.WallpaperViewModel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Adds an RV: its name, its picture (PropertyCreateScreen opens the avatar editor, or a photo is
 * taken here) and its wallpaper. Save creates the property (SelectPropertyRoutine); the result
 * arrives in the view model's navigationEvent, which CreatePropertyStateHandler shows.
 */
class PropertyCreateFragment : BasePropertyCreateFragment(R.layout.fragment_property_create) {
    val binding by viewBinding(FragmentPropertyCreateBinding::bind)

    private val model: PropertyViewModel by activityViewModels()
    private val wallpaperModel = activityViewModels<WallpaperViewModel>()
    private val presenter by lazy { findNavController() }

    /** Set by the app's Dagger graph (FragmentInjectorImpl). */
    lateinit var sharedState: ImageLoader
    val imageLoader get() = sharedState

    private var photoPath = ""

    private val takePhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                val bitmap = BitmapFactory.decodeFile(photoPath) ?: return@launch
                model.addLocalAvatar(saveBitmapToFile(scaleBitmap(bitmap), File(photoPath).name))
            }
        }
    }

    /** Asks for the camera; a grant opens it, a denial is remembered for the next request. */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        model.permissionRegistry.setCameraDenied(!granted)
        if (granted) launchCamera()
    }

    fun getViewModel(): PropertyViewModel = model

    fun getPropertyViewModel(): PropertyViewModel = model

    fun getWallpaperViewModel(): Lazy<WallpaperViewModel> = wallpaperModel

    @JvmName("presenterNavController") fun getPresenter(): NavController = presenter

    /** Takes the RV's picture with the camera app, into a file of this app's pictures folder. */
    fun launchCamera() {
        val photoFile = try {
            val timeStamp = DateTime().toString(getString(R.string.photo_timestamp_template))
            File.createTempFile("${getString(R.string.app_name)}_${timeStamp}_", ".jpg",
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)).also { photoPath = it.absolutePath }
        } catch (e: IOException) {
            return
        }
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", photoFile)
        try {
            takePhotoLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri))
        } catch (e: ActivityNotFoundException) {
            FragmentDialogs.showFormattedToast(this, R.string.property_take_photo_error_no_app)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.getString("photoPath")?.let { photoPath = it }
        // The creator of an RV may always choose its picture.
        model.setEditButtonEnabled(true)
        with(binding) {
            tbCreate.setNavigationOnClickListener { presenter.navigateUp() }
            tbCreate.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.property_create_save) createProperty()
                item.itemId == R.id.property_create_save
            }
            cvAvatar.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            cvAvatar.setContent { PropertyCreateScreen(this@PropertyCreateFragment)() }
            ivWallpaper.setOnClickListener {
                presenter.navigate(R.id.action_propertyCreateFragment_to_propertyWallpaperFragment)
            }
            val wallpapers = wallpaperModel.value
            wallpapers.selectedWallpaperIndex?.let { ivWallpaper.setImageResource(it) }
                ?: wallpapers.selectedWallpaperId?.let { ivWallpaper.setImageURI(android.net.Uri.parse(it)) }
        }
        model.navigationEvent.observe(viewLifecycleOwner, CreatePropertyStateHandler(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photoPath", photoPath)
    }

    /** Sends the new RV with the name typed and the chosen picture. */
    private fun createProperty() {
        val name = binding.rivPropertyName.inputValue
        model.viewModelScope.launch(model.dispatchers.strings) {
            SelectPropertyRoutine(model, name, "").run()
        }
    }
}
