/*
 * Holds the state of a property's settings screen: the avatar choice lives in a StateFlow of
 * PropertyAvatarState, and request results live in LiveData fields that are also reachable under
 * alias names. Avatar changes go through mutableAvatarStateFlow.update, so each change copies the
 * previous state instead of mutating it. The GPS source and master hub settings are stored as
 * named property attributes. Each update reads the current attribute first, then creates, changes,
 * deletes or leaves it alone. Loads run in viewModelScope and post their results to LiveData for
 * the screen to observe.
 */
package com.pelrotix.halo.domain.property

import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.PropertyAttributeCreateDomain
import app.alerts.PropertyAttributeUpdateDomain
import app.alerts.PropertyDomain
import app.auth2.TokenStore
import app.di4.SettingsProvider
import app.media.MediaStoreReader
import app.model.page.DataListWrapper
import app.model3.ImageBucketData
import app.model3.Property
import app.model3.Registration
import app.model3.UserInvitation
import app.remote.AssetFileCopier
import app.remote.CachedDataRepository
import storage.sync.LocalStore
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.PermissionChecker
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.SingleEventLiveData
import app.property.tasks.queryRecent
import app.property.tasks.loadGpsSource as loadGpsSourceTask
import app.property.tasks.loadMasterHub as loadMasterHubTask

class PropertyViewModel(
    val permissionRegistry: PermissionChecker,
    val photosRepository: MediaStoreReader,
    val settingsRepository: CachedDataRepository,
    val preferencesStorage: PreferenceStore,
    val accountRepository: LocalStore,
    val authStorage: TokenStore,
    val networkStatusListener: NetworkMonitor,
    val dispatchers: SettingsProvider,
    assetFileCopier: AssetFileCopier,
) : ViewModel() {
    /** Whether the camera may be used, for the take-photo action. */
    val cameraPermission get() = permissionRegistry.cameraPermission
    /**
     * Results are wrapped in Resource so observers can tell success from error. The alias getters
     * further down return these same objects, so observing either name sees the same updates.
     */
    val propertyListResult = MutableLiveData<Resource<DataListWrapper<UserInvitation>>>()
    val avatarOptions = MutableLiveData<List<ImageBucketData>>()
    val propertyDetailsResult = MutableLiveData<Resource<Registration>>()
    /**
     * Copies the current avatar state with only the edit flag changed. update applies the change
     * atomically, so it cannot overwrite a concurrent avatar change.
     */
    fun setEditButtonEnabled(enabled: Boolean) {
        mutableAvatarStateFlow.update { currentState ->
            currentState.copy(isEditButtonEnabled = enabled)
        }
    }

    // Creates, updates or removes the attribute depending on what is currently stored
    suspend fun updateGpsSource(propertyId: String, gpsSource: String): Resource<Unit> {
        // Reads the stored gps_source attribute. A failed read is treated exactly like a missing
        // one, so it leads to a create attempt.
        val currentSetting = settingsRepository.fetchGroup(propertyId, "gps_source")
        val finalResponse: Resource<*> = when {
            // When nothing is stored, choosing NONE_GPS_SOURCE needs no request and returns
            // success at once; any other value creates the attribute.
            currentSetting.status != LoadState.SUCCESS || currentSetting.data == null -> {
                if (gpsSource == "NONE_GPS_SOURCE") {
                    return Resource(LoadState.SUCCESS, Unit)
                }
                val createRequest = PropertyAttributeCreateDomain(key = "gps_source", value = gpsSource)
                settingsRepository.fetchSummary(propertyId, createRequest)
            }
            // The chosen value equals the stored one (for example stored "abc", chosen "abc"), so
            // no request is made.
            currentSetting.data.value == gpsSource -> {
                return Resource(LoadState.SUCCESS, Unit)
            }
            // Choosing NONE_GPS_SOURCE while a value is stored deletes the attribute by its stored
            // id.
            gpsSource == "NONE_GPS_SOURCE" -> {
                settingsRepository.deleteItem(propertyId, currentSetting.data.id)
            }
            else -> {
                val updateRequest = PropertyAttributeUpdateDomain(value = gpsSource)
                settingsRepository.fetchRating(propertyId, currentSetting.data.id, updateRequest)
            }
        }
        // Only the request's status and message are kept; its data is dropped.
        return toUnitResource(finalResponse)
    }

    /**
     * Follows the same create, leave, delete or update steps as updateGpsSource, but on the
     * master_hub attribute. The new device id arrives in the gpsSource parameter, and
     * NONE_GPS_SOURCE again means remove.
     */
    suspend fun updateMasterHub(propertyId: String, gpsSource: String): Resource<Unit> {
        val currentSetting = settingsRepository.fetchGroup(propertyId, "master_hub")
        val finalResponse: Resource<*> = when {
            currentSetting.status != LoadState.SUCCESS || currentSetting.data == null -> {
                if (gpsSource == "NONE_GPS_SOURCE") {
                    return Resource(LoadState.SUCCESS, Unit)
                }
                val createRequest = PropertyAttributeCreateDomain(key = "master_hub", value = gpsSource)
                settingsRepository.fetchSummary(propertyId, createRequest)
            }
            currentSetting.data.value == gpsSource -> {
                return Resource(LoadState.SUCCESS, Unit)
            }
            gpsSource == "NONE_GPS_SOURCE" -> {
                settingsRepository.deleteItem(propertyId, currentSetting.data.id)
            }
            else -> {
                val updateRequest = PropertyAttributeUpdateDomain(value = gpsSource)
                settingsRepository.fetchRating(propertyId, currentSetting.data.id, updateRequest)
            }
        }
        return toUnitResource(finalResponse)
    }

    /** The form the save routine (RefreshPropertyData) calls, with the property id it holds. */
    @JvmName("updateSelectedGpsSource")
    suspend fun updateGpsSource(propertyId: String?, selectedGpsSourceId: String) =
        updateGpsSource(propertyId.orEmpty(), gpsSource = selectedGpsSourceId)

    @JvmName("updateSelectedMasterHub")
    suspend fun updateMasterHub(propertyId: String?, deviceId: String) =
        updateMasterHub(propertyId.orEmpty(), gpsSource = deviceId)

    /**
     * Any status other than ERROR is reported as SUCCESS with Unit. An ERROR keeps the request's
     * message as text.
     */
    private fun toUnitResource(finalResponse: Resource<*>): Resource<Unit> = if (finalResponse.status == LoadState.ERROR) {
        Resource(LoadState.ERROR, data = null, message = finalResponse.message.toString())
    } else {
        Resource(LoadState.SUCCESS, Unit)
    }

    /**
     * Appends the file and selects it. With the eight initial entries (indices 0 to 7), the file
     * lands at index 8, and selectedAvatarIndex is set to the old size, which is 8.
     */
    fun addLocalAvatar(file: File) {
        mutableAvatarStateFlow.update { currentState ->
            val source = AvatarSource.LocalAvatarSource(file)
            currentState.copy(
                availableAvatars = currentState.availableAvatars + listOf(source),
                selectedAvatarIndex = currentState.availableAvatars.size,
            )
        }
        // Set after the state update. It stays true until the avatarUpdated setter writes false.
        localAvatarAdded = true
    }

    var localAvatarAdded = false
    val deviceInfoResult = MutableLiveData<Resource<Property?>>()
    val gpsSourceSettingResult = MutableLiveData<Resource<PropertyDomain?>>()
    val masterHubSettingResult = MutableLiveData<Resource<PropertyDomain?>>()
    val saveResult = MutableLiveData<Resource<Unit>>()
    val gpsSourcesResult = MutableLiveData<Resource<DataListWrapper<Registration>>>()
    val gpsSourcesCache = ArrayList<Registration>()
    val gpsSourcesEvent = SingleEventLiveData<Resource<DataListWrapper<Registration>>>()
    val gpsSourceOptions = ArrayList<Registration>()
    val selectedGpsSource = MutableLiveData<Registration>()
    val selectedGpsSourceEvent = SingleEventLiveData<Registration>()

    data class PropertyAvatarState(
        val availableAvatars: List<AvatarSource>,
        val selectedAvatarIndex: Int?,
        val isEditButtonEnabled: Boolean,
        val isLoading: Boolean,
    ) {
        // Read-only aliases; selectedIndex and selected both return selectedAvatarIndex.
        val avatars get() = availableAvatars
        val selectedIndex get() = selectedAvatarIndex
        val selected get() = selectedAvatarIndex

        /** The copy the avatar tasks make: the list, the selection and the loading flag by their short names. */
        fun copy(avatars: List<AvatarSource> = availableAvatars, selectedIndex: Int? = selectedAvatarIndex, isUploading: Boolean = isLoading) =
            PropertyAvatarState(avatars, selectedIndex, isEditButtonEnabled, isUploading)

        // Changes only the selection and keeps the list and both flags.
        fun copy(selected: Int?) = copy(selectedIndex = selected)
    }

    /**
     * The starting state puts the seven copied asset avatars at indices 0 to 6 and the NotSet
     * entry at index 7, selects the first asset, and leaves editing off and loading false. The
     * asset copies are made while the ViewModel is constructed.
     */
    private val avatarState = PropertyAvatarState(
        availableAvatars = listOf(
            assetFileCopier.copyAssetToTempFile("Avatar_5thWhl.svg"),
            assetFileCopier.copyAssetToTempFile("Avatar_ClsA.svg"),
            assetFileCopier.copyAssetToTempFile("Avatar_ClsB.svg"),
            assetFileCopier.copyAssetToTempFile("Avatar_ClsC.svg"),
            assetFileCopier.copyAssetToTempFile("Avatar_PopUp.svg"),
            assetFileCopier.copyAssetToTempFile("Avatar_Truck.svg"),
            assetFileCopier.copyAssetToTempFile("Avatar_TrvlTrlr.svg"),
        ) + listOf(AvatarSource.NotSetAvatarSource()),
        selectedAvatarIndex = 0,
        isEditButtonEnabled = false,
        isLoading = false,
    )
    /**
     * Must stay declared below avatarState. Kotlin runs property initializers in text order, so
     * moving this line up would start the flow from an uninitialized value.
     */
    val mutableAvatarStateFlow = MutableStateFlow(avatarState)

    val avatarStateFlow = mutableAvatarStateFlow.asStateFlow()
    /**
     * Rebuilds the shared gpsSourceOptions list and returns that same object, so a list kept from
     * an earlier call changes too. With noneString "None" and three loaded sources the result has
     * four entries, with the none entry first. With a null noneString and no event value, the
     * result is empty.
     */
    fun buildGpsSourceOptions(noneString: String?): ArrayList<Registration> {
        gpsSourceOptions.clear()
        if (noneString != null) {
            val noneGpsSource = Registration("", "NONE_GPS_SOURCE", noneString, 0.1f, null, null, null, null)
            gpsSourceOptions.add(noneGpsSource)
        }
        // Reads the latest gpsSourcesEvent value directly, so sources appear only once that event
        // has been set. The two data steps unwrap the Resource and then the DataListWrapper.
        val wrappedGpsSources = gpsSourcesEvent.value
        wrappedGpsSources?.data?.data?.let { gpsOptionsList ->
            gpsSourceOptions.addAll(gpsOptionsList)
        }
        return gpsSourceOptions
    }

    // The names the property tasks (app.property.tasks) set these results under.
    val _saveResult get() = saveResult
    val _gpsSources get() = gpsSourcesResult
    val _gpsSourcesEvent get() = gpsSourcesEvent
    val _selectedGpsSourceEvent get() = selectedGpsSource
    val _selectedMasterHubEvent get() = selectedGpsSourceEvent
    val _propertyList get() = propertyListResult
    val _avatarOptionsEvent get() = avatarOptions

    // The same state under the names the settings screens use.
    val deleteResult get() = saveResult
    val navigationEvent get() = masterHubSettingResult
    val propertyUpdateDetails get() = gpsSourceSettingResult
    val updateAvatarResult get() = mutableAvatarStateFlow
    /**
     * Returns the construction-time state, not the current one; read the flow to see changes.
     */
    val initialUpdateAvatarResult get() = avatarState
    var avatarUpdated: Boolean
        get() = localAvatarAdded
        set(value) { localAvatarAdded = value }

    /** Owners who are online may change the avatar. */
    fun setSaveEnabled(enabled: Boolean) = setEditButtonEnabled(enabled)

    /** Photo access was granted: the device's albums are loaded. */
    fun onConfirmed() = loadAvatars()

    // The loads the settings screen starts; their results go to LiveData, so they run on the main
    // dispatcher and suspend only for the requests.
    fun refreshUpdatePropertyImages(propertyId: String?) =
        viewModelScope.launch(dispatchers.strings) { UpdatePropertyImages(this@PropertyViewModel, propertyId).run() }

    /**
     * Each launcher returns the launched Job, and the work is cancelled with viewModelScope when
     * the ViewModel is cleared.
     */
    fun loadGpsSources(propertyId: String?) = viewModelScope.launch(dispatchers.strings) { loadGpsSourceTask(propertyId) }

    fun loadMasterHub(propertyId: String?) = viewModelScope.launch(dispatchers.strings) { loadMasterHubTask(propertyId) }

    /**
     * Queries images on external storage, limited to the MEDIA_PROJECTION columns.
     */
    private suspend fun MediaStoreReader.loadImageBuckets() =
        queryRecent(MediaStore.Images.Media.getContentUri("external"), MEDIA_PROJECTION)

    fun loadAvatars() {
        viewModelScope.launch(dispatchers.assets) {
            // postValue may be called from any thread, so this works whichever thread
            // dispatchers.assets runs on; observers receive the value on the main thread.
            avatarOptions.postValue(photosRepository.loadImageBuckets())
        }
    }

    companion object {
        /**
         * The columns read for each image are the row id, album (bucket) name, file name and
         * last-modified time. They are shared by every instance.
         */
        val MEDIA_PROJECTION = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
        )
    }
}
