/*
 * Shows and edits the settings of one property: its name, members, GPS and hub sources, avatar
 * photo and wallpaper. The property id and name come from the fragment arguments in onCreate, and
 * the loads that follow depend on them. onViewCreated hands each view event and each LiveData
 * stream to a separate callback class that takes the fragment, and those classes reach back
 * through its public members such as binding, mediaHelper and imageLoader. Three view models
 * scoped to the host activity hold the shared state, so the fragment resets parts of it on each
 * creation. For a camera capture, the file path is saved in the instance state so the result
 * callback can still find it after the fragment is recreated.
 */
package com.pelrotix.halo.ui.property

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentPropertySettingsBinding
import com.pelrotix.halo.domain.property.PropertyMembersViewModel
import com.pelrotix.halo.domain.property.PropertyViewModel
import com.pelrotix.halo.domain.property.WallpaperViewModel
import androidx.compose.material.Scaffold
import ui.connectivity.ConnectedClickListener
import ui.connectivity.SimScreenClickListener
import ui.connectivity.ViewClickListener
import app.dorteto.MultiActionClickListener
import app.ui.list.MemberAdapter
import app.util2.NetworkMonitor
import app.util2.showFormattedToast
import org.joda.time.DateTime
import photos.PhotoResultCallback
import app.property.callbacks.BasePropertySettingsFragment
import app.property.callbacks.ClearInputAction
import app.property.callbacks.DeleteResultHandler
import app.property.callbacks.GpsSourceSelectBinder
import app.property.callbacks.GpsSourceSelectedHandler
import app.property.callbacks.IconVisibilityListener
import app.property.callbacks.LeaveResultHandler
import app.property.callbacks.MemberSelectHandler
import app.property.callbacks.MembersScrollListener
import app.property.callbacks.MembersStateCallback
import app.property.callbacks.NavigationClickListener
import app.property.callbacks.PermissionResultCallback
import app.property.callbacks.PropertyActionClickListener
import app.property.callbacks.PropertySettingsLoadingObserver
import app.property.callbacks.PropertySettingsMenuListener
import app.property.callbacks.PropertySettingsStateObserver
import app.property.callbacks.PropertySettingsUpdateObserver
import app.property.callbacks.PropertyWallpaperBinder
import app.property.callbacks.SettingsNetworkStatusCallback
import app.property.callbacks.SettingsStateHandler
import app.property.callbacks.SettingsStatusHandler
import app.model3.Registration
import java.io.File
import java.io.IOException

/**
 * The layout id is passed to the base constructor, so the base class inflates the view and this
 * class only binds to it and wires it.
 */
class PropertySettingsFragment : BasePropertySettingsFragment(R.layout.fragment_property_settings) {
    /**
     * The delegate binds to the fragment's view, so it can only be read while that view exists,
     * from onViewCreated until the view is destroyed.
     */
    private val viewBinding: FragmentPropertySettingsBinding by viewBinding(FragmentPropertySettingsBinding::bind)

    /**
     * activityViewModels returns the instances owned by the host activity, so their values outlive
     * this fragment and are shared with sibling fragments, which is why onCreate clears some of
     * them.
     */
    val propertyViewModel by activityViewModels<PropertyViewModel>()
    val membersViewModel by activityViewModels<PropertyMembersViewModel>()
    val wallpaperViewModel by activityViewModels<WallpaperViewModel>()
    private val navController by lazy { findNavController() }

    /**
     * Assigned in onViewCreated; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var propertyMembersAdapter: MemberAdapter

    /**
     * Not assigned in this class; networkStatusListener and imageLoader throw if they are read
     * before something assigns these two.
     */
    lateinit var pendingJob: NetworkMonitor
    lateinit var loader: coil.ImageLoader
    /**
     * A fragment field keeps its value while only the view is recreated, for example on return
     * from the back stack, so members load once per fragment instance rather than once per view.
     */
    var membersRequested = false
    var propertyId: String = ""
    var propertyName: String = ""
    /**
     * Absolute path of the file the camera writes to, set by createImageFile and kept across
     * recreation through the saved instance state.
     */
    var photoPath: String = ""

    /**
     * Registered while fields initialise, before the fragment is created, which the result API
     * requires; PhotoResultCallback receives the camera activity's result.
     */
    private val takePhotoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PhotoResultCallback(this)
    )

    /**
     * Starts a runtime permission request, and the granted or denied Boolean goes to
     * PermissionResultCallback.
     */
    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(this)
    )

    /** The binding, the navigation controller, the network monitor and the image loader under the names the callbacks use. */
    val binding get() = viewBinding
    val mediaHelper get() = navController
    val networkStatusListener get() = pendingJob
    val imageLoader get() = loader

    companion object {
        @JvmStatic
        fun setLoadingVisible(fragment: PropertySettingsFragment, visible: Boolean) = fragment.setLoadingVisible(visible)

        @JvmStatic
        fun formatGpsSourceLabel(fragment: PropertySettingsFragment, m: Registration) = fragment.formatGpsSourceLabel(m)
    }

    /**
     * An identifier of "NONE_GPS_SOURCE" with nickname "None" gives "None", while nickname "Roof"
     * with identifier "A1" gives "Roof (A1)".
     */
    fun formatGpsSourceLabel(m: Registration): String {
        return if (m.identifier == "NONE_GPS_SOURCE") {
            m.nickname
        } else {
            "${m.nickname} (${m.identifier})"
        }
    }

    fun setLoadingVisible(visible: Boolean) {
        viewBinding.lsLoading.isVisible = visible
    }

    /**
     * True shows the progress bar and hides the list, false does the reverse, and the error text
     * is hidden either way.
     */
    fun updateMembersVisibility(isLoading: Boolean) {
        viewBinding.pbMembers.isVisible = isLoading
        viewBinding.rvPeople.isVisible = !isLoading
        viewBinding.tvMembersError.isVisible = false
    }

    private fun createImageFile(): File {
        // Joda's DateTime.toString formats the current time with the pattern held in the string
        // resource.
        val timeStamp = DateTime().toString(getString(R.string.photo_timestamp_template))
        // createTempFile puts random characters between the prefix and ".jpg", so two photos taken
        // in the same second still get distinct names; the path is recorded as a side effect.
        return File.createTempFile(
            "${getString(R.string.app_name)}_${timeStamp}_",
            ".jpg",
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        ).apply {
            photoPath = absolutePath
        }
    }

    /**
     * The camera writes into a file created beforehand, so the result callback reads the image
     * from photoPath rather than from the returned intent.
     */
    fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If the file cannot be created, nothing is launched and the failure is logged.
        val photoFile = try {
            createImageFile()
        } catch (e: IOException) {
            timber.log.Timber.e(e, "Could not create image file for camera")
            null
        }

        photoFile?.also {
            // The authority must match a FileProvider entry declared for packageName plus
            // ".fileprovider", and the file must lie under one of that provider's configured
            // paths.
            val photoUri: Uri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fileprovider",
                it
            )
            // With EXTRA_OUTPUT set, the camera app stores the full image at this URI instead of
            // returning a thumbnail.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            try {
                takePhotoLauncher.launch(takePictureIntent)
            } catch (exception: ActivityNotFoundException) {
                timber.log.Timber.w("No activity for camera")
                showFormattedToast(R.string.property_take_photo_error_no_app, emptyArray(), android.widget.Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments become empty strings rather than null.
        propertyId = arguments?.getString("PROPERTY_ID").orEmpty()
        propertyName = arguments?.getString("PROPERTY_NAME").orEmpty()
        // Reset the avatar update result before loading the property images again
        propertyViewModel.updateAvatarResult.value = propertyViewModel.initialUpdateAvatarResult
        // Because the view models are activity-scoped, avatar and wallpaper state left by a
        // previous visit is cleared here so it is not applied to this property.
        propertyViewModel.avatarUpdated = false
        propertyViewModel.refreshUpdatePropertyImages(propertyId)
        wallpaperViewModel.selectedWallpaperIndex = null
        wallpaperViewModel.selectedWallpaperUri = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the wallpaper selection is refreshed each time the fragment
        // becomes visible again.
        wallpaperViewModel.selectWallpaper(propertyId)
    }

    override fun onStop() {
        // Cleared before super.onStop so stale update details are not delivered to the next
        // observer of this shared view model.
        propertyViewModel.propertyUpdateDetails.value = null
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photoPath", photoPath)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the path only when one was saved; otherwise photoPath keeps its current value.
        savedInstanceState?.getString("photoPath")?.let { photoPath = it }
        with(viewBinding) {
            // The same listener classes are reused elsewhere with other integer arguments, and
            // that number selects their behaviour.
            tbSettings.setNavigationOnClickListener(NavigationClickListener(this@PropertySettingsFragment, 0))
            tbSettings.setOnMenuItemClickListener(PropertySettingsMenuListener(this@PropertySettingsFragment))
            propertyMembersAdapter = MemberAdapter(MemberSelectHandler(this@PropertySettingsFragment))
            // Members scroll sideways in a single row.
            rvPeople.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            rvPeople.adapter = propertyMembersAdapter
            btnInvitePeople.setOnClickListener(ViewClickListener(this@PropertySettingsFragment, 1))
            tvTakePhoto.setOnClickListener(SimScreenClickListener(this@PropertySettingsFragment, 1))
            tvChoosePhoto.setOnClickListener(ConnectedClickListener(this@PropertySettingsFragment, 1))
            btnRemoveProperty.setOnClickListener(MultiActionClickListener(this@PropertySettingsFragment, 1))
            btnLeaveProperty.setOnClickListener(PropertyActionClickListener(this@PropertySettingsFragment))
            // The icon's visibility follows input focus, and tapping it clears the field.
            rivPropertyName.inputFocusChangeListener = IconVisibilityListener(rivPropertyName)
            rivPropertyName.iconClickAction = ClearInputAction(rivPropertyName)

            rvPeople.addOnScrollListener(MembersScrollListener(this@PropertySettingsFragment))

            rivPropertyName.inputValue = propertyName
            // Both selectors show the placeholder until GpsSourceSelectBinder and the other
            // observers bind a real choice.
            rsvGpsSource.selectedValue = getString(R.string.non_selected_gps_source_name)
            rsvHubSource.selectedValue = getString(R.string.non_selected_gps_source_name)

            // Each observer is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed and recreating the view does not stack duplicate observers.
            propertyViewModel.deviceInfoResult.observe(viewLifecycleOwner, PropertySettingsStateObserver(
                this@PropertySettingsFragment
            ))

            membersViewModel.memberList.observe(viewLifecycleOwner, MembersStateCallback(this@PropertySettingsFragment))

            membersViewModel.navigation.observe(viewLifecycleOwner, PropertySettingsLoadingObserver(
                this@PropertySettingsFragment
            ))

            propertyViewModel.selectedGpsSourceEvent.observe(viewLifecycleOwner, GpsSourceSelectedHandler(
                this@PropertySettingsFragment
            ))

            propertyViewModel.gpsSourcesResult.observe(viewLifecycleOwner, SettingsStatusHandler(
                this@PropertySettingsFragment
            ))
            propertyViewModel.gpsSourcesEvent.observe(viewLifecycleOwner, SettingsStateHandler(
                this@PropertySettingsFragment
            ))

            propertyViewModel.selectedGpsSource.observe(viewLifecycleOwner, GpsSourceSelectBinder(
                this@PropertySettingsFragment
            ))

            propertyViewModel.gpsSourceSettingResult.observe(viewLifecycleOwner, PropertySettingsUpdateObserver(
                this@PropertySettingsFragment
            ))

            propertyViewModel.saveResult.observe(viewLifecycleOwner, DeleteResultHandler(this@PropertySettingsFragment))

            wallpaperViewModel.wallpaperState.observe(viewLifecycleOwner, PropertyWallpaperBinder(
                this@PropertySettingsFragment
            ))

            membersViewModel.memberDetails.observe(viewLifecycleOwner, SettingsNetworkStatusCallback(
                this@PropertySettingsFragment
            ))

            membersViewModel.memberRemoval.observe(viewLifecycleOwner, LeaveResultHandler(
                this@PropertySettingsFragment
            ))

            // Sources and the master hub reload every time the view is created, unlike the members
            // load below.
            propertyViewModel.loadGpsSources(propertyId)
            propertyViewModel.loadMasterHub(propertyId)
            // The edit action starts disabled until an observer enables it.
            propertyViewModel.setEditButtonEnabled(false)

            if (!membersRequested) {
                // Set to null first so the observer registered above gets null rather than details
                // left over from another property when the view starts.
                membersViewModel.memberDetails.value = null
                membersViewModel.loadPropertyMembers(propertyId)
                membersRequested = true
            }

            // The composition is disposed together with the fragment's view tree rather than the
            // window, so it does not outlive the view.
            cvAvatar.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            cvAvatar.setContent {
                Scaffold {
                    PropertySettingsScreen(this@PropertySettingsFragment)()
                }
            }
        }
    }
}
