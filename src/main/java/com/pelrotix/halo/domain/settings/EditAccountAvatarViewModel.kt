/*
 * Holds the avatar editing state: one-time events as a flow, and LiveData for the chosen image,
 * its path and the photo buckets. setAvatarFile posts the chosen file's path and saves it in the
 * token store as the pending avatar. imageProjection names the MediaStore image columns to read
 * for the photo list.
 */
package com.pelrotix.halo.domain.settings

import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth2.TokenStore
import app.avatar.AvatarRepository
import app.di4.SettingsProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import app.media.MediaStoreReader
import app.model3.ImageBucketData
import app.util2.PermissionChecker
import java.io.File

class EditAccountAvatarViewModel(
    val authStorage: TokenStore,
    val resources: AvatarRepository,
    val photosRepository: MediaStoreReader,
    val dispatchers: SettingsProvider,
    val permissionRegistry: PermissionChecker
) : ViewModel() {
    /** Whether the camera may be used, for the take-photo action. */
    val cameraPermission get() = permissionRegistry.cameraPermission

    sealed interface AvatarEvent {
        object Idle : AvatarEvent
        /**
         * A class, not an object, so each Loading instance is a separate value compared by
         * identity.
         */
        class Loading : AvatarEvent
    }

    /**
     * Buffered, so events sent with no collector wait. receiveAsFlow gives each event to only one
     * collector.
     */
    private val eventChannel = Channel<AvatarEvent>(Channel.BUFFERED)
    val eventFlow: Flow<AvatarEvent> = eventChannel.receiveAsFlow()
    
    val avatarUriState = MutableLiveData<String>()
    val avatarPathState = MutableLiveData<String>()
    val photoListState = MutableLiveData<List<ImageBucketData>>()
    private val isRefreshingState = MutableStateFlow(false)

    companion object {
        // Row id, bucket name, file name and modification time of each image. Being in the
        // companion, one array is shared by all instances.
        val imageProjection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_MODIFIED
        )
    }

    /**
     * The path is posted, so callers on any thread may set it; it is also stored as the pending
     * avatar.
     */
    fun setAvatarFile(file: File) {
        avatarPathState.postValue(file.toString())
        // The same path string that was posted, which the token store keeps beyond this view
        // model.
        authStorage.setPendingAvatar(file.toString())
    }
}
