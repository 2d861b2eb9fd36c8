/*
 * Shows default wallpapers in a horizontal list and the user's image buckets in a vertical list.
 * onViewCreated wires both adapters to pick and navigate callbacks, observes avatar options from
 * the activity-scoped property view model, and then calls requestPhotosPermission. That method
 * loads avatars at once, explains the permission in a dialog, or launches the system request. The
 * callbacks receive this fragment so they can use its public launchers, flags and view helpers.
 */
package com.pelrotix.halo.ui.property

import app.ui.list.ImageBucketAdapter
import app.ui.list.WallpaperAdapter
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import app.property.callbacks.DialogCancelListener
import app.property.callbacks.WallpaperListCallback
import app.property.callbacks.WallpaperPermissionCallback
import app.property.callbacks.WallpaperPermissionDialog
import app.property.callbacks.WallpaperPickAction
import app.property.callbacks.WallpaperPickResultCallback
import app.property.callbacks.WallpaperSelectedNavigator
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentPropertyWallpaperBinding
import com.pelrotix.halo.domain.property.PropertyViewModel
import com.pelrotix.halo.domain.property.WallpaperViewModel
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.util2.FragmentDialogs
import app.ui.handlers.ActionClickListener
import androidx.navigation.fragment.NavHostFragment
import org.joda.time.DateTime
import permissions.PermissionHelper
import java.io.File
import java.io.IOException

class PropertyWallpaperFragment : Fragment(R.layout.fragment_property_wallpaper) {

    val viewBinding: FragmentPropertyWallpaperBinding by viewBinding(FragmentPropertyWallpaperBinding::bind)

    val propertyViewModel: PropertyViewModel by activityViewModels()
    private val wallpaperViewModel: WallpaperViewModel by activityViewModels()
    /**
     * Kept as a Lazy and read through value, so the controller lookup waits until first use after
     * the fragment is attached.
     */
    val navController = lazy { NavHostFragment.findNavController(this) }

    /**
     * Both launchers are registered in field initializers because the Activity Result API requires
     * registration before the fragment reaches the started state.
     */
    val photosPermissionLauncher = registerForActivityResult(
        RequestPermission(), WallpaperPermissionCallback(this)
    )

    val pickImageLauncher = registerForActivityResult(
        StartActivityForResult(),
        WallpaperPickResultCallback(this)
    )

    /**
     * Cleared in onViewCreated and on the dialog path; when true, the next requestPhotosPermission
     * shows the dialog instead of launching the request.
     */
    var permissionAsked: Boolean = false

    private lateinit var wallpapersAdapter: WallpaperAdapter
    lateinit var imageBucketsAdapter: ImageBucketAdapter

    /**
     * This is null only when the fragment has no arguments; with arguments but no such key, getInt
     * yields 0.
     */
    var saveDestinationId: Int? = null

    fun requestPhotosPermission() {
        // From API 33 (Tiramisu) the media-images permission is requested; on API 32 and lower the
        // older external storage read permission is used.
        val permission = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Manifest.permission.READ_MEDIA_IMAGES
            else -> Manifest.permission.READ_EXTERNAL_STORAGE
        }

        // Holds the helper's rationale answer, not a grant result; it chooses between the dialog
        // path and a direct request.
        val granted = PermissionHelper.shouldShowRequestPermissionRationale(requireActivity(), permission)
        if (propertyViewModel.permissionRegistry.isGranted()) {
            showLoading()

            propertyViewModel.loadAvatars()
        } else {

            if (granted || permissionAsked) {
                permissionAsked = false
                showBuckets(false)

                // The dialog's positive action receives the rationale flag and the permission
                // string so it can continue the request.
                FragmentDialogs.showConfirmDialog(
                    this,
                    title = getString(R.string.property_wallpaper_photos_permission_title),
                    message = getString(R.string.property_wallpaper_photos_permission_message),
                    positiveText = getString(R.string.property_permission_allow),
                    positiveAction = WallpaperPermissionDialog(granted, this, permission),
                    negativeText = getString(R.string.property_permission_dont_allow),
                    negativeAction = DialogCancelListener
                )

            } else {
                // With no rationale and no earlier ask, this goes straight to the system prompt,
                // whose answer arrives in WallpaperPermissionCallback.
                photosPermissionLauncher.launch(permission)
            }
        }
    }

    //--- photos ---
    @Throws(IOException::class)
    fun createImageFile(): File {
        val timeStamp = DateTime().toString(getString(R.string.photo_timestamp_template))
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds a generated part between prefix and suffix, keeping names unique
        // within one timestamp; a null storage dir falls back to the default temp directory.
        return File.createTempFile(
            "${getString(R.string.app_name)}_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * When progress is true, the bucket list shows and the choose button hides; false does the
     * reverse, and the spinner hides in both cases.
     */
    fun showBuckets(progress: Boolean) {
        viewBinding.run {
            rvImageBuckets.visibility = if (progress) View.VISIBLE else View.GONE
            btnChoosePhoto.visibility = if (progress) View.GONE else View.VISIBLE
            pbPhotos.visibility = View.GONE
        }
    }

    fun showLoading() {
        viewBinding.run {
            rvImageBuckets.visibility = View.GONE
            btnChoosePhoto.visibility = View.GONE
            pbPhotos.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset on each new view, so a recreated screen starts from the direct-request path.
        permissionAsked = false

        saveDestinationId = arguments?.getInt("ON_SAVE_DESTINATION_ID")

        viewBinding.toolbar.setNavigationOnClickListener { navController.value.navigateUp() }

        viewBinding.btnChoosePhoto.setOnClickListener(ActionClickListener(this, 2))

        //--- wallpapers ---
        wallpapersAdapter = WallpaperAdapter(WallpaperSelectedNavigator(this))

        viewBinding.wallpapersList.run {
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
            adapter = wallpapersAdapter
        }

        wallpapersAdapter.submitList(wallpaperViewModel.createDefaultWallpapers())

        //--- buckets ---
        imageBucketsAdapter = ImageBucketAdapter(WallpaperPickAction(this))

        viewBinding.rvImageBuckets.run {
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
            adapter = imageBucketsAdapter
            setHasFixedSize(true)
        }

        propertyViewModel.avatarOptions.observe(viewLifecycleOwner, WallpaperListCallback(this))

        // Called last, so the adapters and the avatar options observer exist before loading or any
        // permission result updates them.
        requestPhotosPermission()
    }
}
