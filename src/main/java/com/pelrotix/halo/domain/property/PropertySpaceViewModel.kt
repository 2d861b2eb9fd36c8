package com.pelrotix.halo.domain.property

import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.alerts.PropertyCreationDomain
import app.auth2.TokenStore
import app.di4.SettingsProvider
import app.media.MediaStoreReader
import app.model.page.DataListWrapper
import app.model3.ImageBucketData
import app.model3.PropertySpace
import app.property.tasks.AccessState
import app.property.tasks.MemberUpdateState
import app.property.tasks.submitSpaceList
import app.remote.CachedDataRepository
import app.ui.model.DeviceAlertRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.util2.PermissionChecker
import app.util2.PreferenceStore
import app.util2.Resource
import storage.sync.LocalStore

class PropertySpaceViewModel internal constructor(
    val permissionRegistry: PermissionChecker,
    val photosRepository: MediaStoreReader,
    val mediaSettings: CachedDataRepository,
    val preferencesStorage: PreferenceStore,
    val memberRepository: LocalStore,
    internal val propertyRepository: DeviceAlertRepository,
    val authStorage: TokenStore,
    val dispatchers: SettingsProvider
) : ViewModel() {

    /**
     * These LiveData fields start with no value, so observers are not called until something is
     * set.
     */
    val spaceItems = MutableLiveData<Resource<AccessState>>()

    val mediaItems = MutableLiveData<Resource<DataListWrapper<PropertySpace>>>()

    val folderItems = MutableLiveData<Resource<PropertyCreationDomain?>>()

    val errorItems = MutableLiveData<Resource<PropertyCreationDomain?>>()

    val refreshEvents = MutableLiveData<Resource<Unit>>()

    val propertyList = MutableLiveData<List<ImageBucketData>>()

    // The space screens' names for the save (saveSpace) and delete (refreshSpace) results.
    val updateResult get() = errorItems
    val deleteResult get() = refreshEvents

    /** Saves the spaces' order as the list shows it (the space list's edit mode). */
    suspend fun saveSpaceOrder(propertyId: String, spaces: List<PropertySpace>) = submitSpaceList(spaces, propertyId)

    /** The permission checks under the name the space screens' clicks use. */
    val permissions get() = permissionRegistry

    /** Whether the camera permission was refused when last asked for a space photo. */
    val permissionDenied = AtomicBoolean(false)

    // Backing field
    val uiStateFlow =
        MutableStateFlow(MemberUpdateState(false, false))

    // Public, immutable StateFlow
    val uiState: StateFlow<MemberUpdateState> = uiStateFlow.asStateFlow()

    companion object {
        // When this array is the query projection, its order fixes the cursor column indexes: _ID
        // at 0 through DATE_MODIFIED at 3.
        val mediaProjection = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_MODIFIED
        )
    }
}
