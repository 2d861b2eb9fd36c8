/*
 * Shows a horizontal strip of default wallpapers above a vertical list of image buckets, and gates
 * the bucket list behind a runtime photo permission. onViewCreated reads an optional destination
 * id from the arguments and wires the click handlers and both adapters. It then observes the
 * property list and calls requestPhotosPermission last. That method takes one of three paths: a
 * rationale dialog, the system prompt, or a spinner plus a coroutine launched on the view model's
 * scope. Both view models are activity-scoped, so their state is shared with other fragments of
 * the same activity.
 */
package com.pelrotix.halo.ui.property

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.list.ImageBucketAdapter
import app.ui.list.WallpaperAdapter
import app.property.callbacks.DialogCancelLambda
import app.property.callbacks.PickImageAction
import app.property.callbacks.WallpaperListObserver
import app.property.callbacks.WallpaperOrTaskClickListener
import app.property.callbacks.WallpaperPermissionDialog2 as WallpaperPermissionAllowAction
import app.property.callbacks.WallpaperSelectHandler
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentPropertyWallpaperBinding
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import com.pelrotix.halo.domain.property.WallpaperViewModel
import app.util2.showConfirmDialog
import app.home3.DelegatingClickListener
import app.home3.FragmentCallbacks
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import app.callbacks3.FragmentResultHandler
import app.property.tasks.LoadImagesCoroutine

class PropertySpaceWallpaperFragment : Fragment(R.layout.fragment_property_wallpaper) {
    val viewBinding by viewBinding(FragmentPropertyWallpaperBinding::bind)
    val propertySpaceViewModel: PropertySpaceViewModel by activityViewModels()
    val wallpaperViewModel: WallpaperViewModel by activityViewModels()

    /**
     * Lazy, so the NavController is looked up on first use, after the fragment is attached, rather
     * than at construction.
     */
    val deferredNavigator = lazy { NavHostFragment.findNavController(this) }

    lateinit var wallpapersAdapter: WallpaperAdapter
    lateinit var imageBucketsAdapter: ImageBucketAdapter

    /**
     * When true, the explanation dialog is shown even if the system reports no rationale; it is
     * reset in onViewCreated and cleared once the dialog appears.
     */
    var pendingPermissionRetry = false
    var onSaveDestinationId: Int? = null

    /**
     * Both launchers are registered as field initializers because the Activity Result API requires
     * registration before the fragment is started.
     */
    val photoPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), FragmentResultHandler(this)::onActivityResult)

    val pickPhotoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentCallbacks(this))

    fun requestPhotosPermission() {
        // On API 33 and above the permission is READ_MEDIA_IMAGES; on API 32 and below it is
        // READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)
        val viewModel = propertySpaceViewModel

        // Explain the permission first when the system asks for a rationale or a retry is pending
        if (!viewModel.permissionRegistry.isGranted() && (showRationale || pendingPermissionRetry)) {
            // Cleared so a pending retry forces the dialog only once.
            pendingPermissionRetry = false
            // While asking, the bucket list is hidden and the choose-photo button is shown
            // instead.
            showPhotoBuckets(false)
            val positiveAction = WallpaperPermissionAllowAction(showRationale, this, permission)
            showConfirmDialog(
                getString(R.string.property_wallpaper_photos_permission_title),
                getString(R.string.property_wallpaper_photos_permission_message),
                getString(R.string.property_permission_allow), positiveAction,
                getString(R.string.property_permission_dont_allow), DialogCancelLambda
            )
        } else if (!viewModel.permissionRegistry.isGranted()) {
            // No rationale is due, for example on a first request, so the system prompt is
            // launched directly and its result goes to FragmentResultHandler.
            photoPermissionLauncher.launch(permission)
        } else {
            // The spinner appears before the launch; showPhotoBuckets later hides it, since it
            // always sets pbPhotos to GONE.
            showPhotosLoading()
            viewModel.viewModelScope.launch(
                viewModel.dispatchers.strings,
                block = LoadImagesCoroutine(viewModel, null)
            )
        }
    }

    /**
     * Exactly one of the bucket list and the choose button is visible.
     */
    fun showPhotoBuckets(visible: Boolean) {
        viewBinding.rvImageBuckets.visibility = if (visible) View.VISIBLE else View.GONE
        viewBinding.btnChoosePhoto.visibility = if (visible) View.GONE else View.VISIBLE
        viewBinding.pbPhotos.visibility = View.GONE
    }

    fun showPhotosLoading() {
        viewBinding.rvImageBuckets.visibility = View.GONE
        viewBinding.btnChoosePhoto.visibility = View.GONE
        viewBinding.pbPhotos.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pendingPermissionRetry = false
        val sbArguments = arguments
        // Null only when there are no arguments; a bundle without the key yields 0, not null.
        onSaveDestinationId = if (sbArguments != null) sbArguments.getInt("ON_SAVE_DESTINATION_ID") else null
        viewBinding.toolbar.setNavigationOnClickListener(
            WallpaperOrTaskClickListener(this, 0)
        )
        viewBinding.btnChoosePhoto.setOnClickListener(
            DelegatingClickListener(this, 1)
        )
        wallpapersAdapter = WallpaperAdapter(
            WallpaperSelectHandler(this)
        )
        val wallpapersRecycler = viewBinding.wallpapersList
        wallpapersRecycler.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        wallpapersRecycler.adapter = wallpapersAdapter
        // The default wallpapers are submitted again on every view creation.
        wallpapersAdapter.submitList(wallpaperViewModel.createDefaultWallpapers())
        imageBucketsAdapter = ImageBucketAdapter(PickImageAction(this))
        val bucketsRecycler = viewBinding.rvImageBuckets
        bucketsRecycler.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        bucketsRecycler.adapter = imageBucketsAdapter
        // This tells RecyclerView that content changes never alter the list's own size, which
        // avoids a full relayout.
        bucketsRecycler.setHasFixedSize(true)
        // Bound to viewLifecycleOwner, so updates stop once the view and its binding are
        // destroyed.
        propertySpaceViewModel.propertyList.observe(
            viewLifecycleOwner, Observer(WallpaperListObserver(this))
        )
        // This runs after both adapters and the observer are set up, because the paths it takes
        // change the views' visibility.
        requestPhotosPermission()
    }

}
