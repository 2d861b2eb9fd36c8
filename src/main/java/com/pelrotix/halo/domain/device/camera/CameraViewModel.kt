/*
 * Holds camera page state and hands each operation to a helper class built with this view model
 * and an id or thing name. remove, connectToThing and disconnectFromThing launch in viewModelScope
 * on dispatchers from SettingsProvider, while loadStream and removeRegistration suspend in the
 * caller's coroutine. removeResult is derived from thingNameFlow for observers.
 */
package com.pelrotix.halo.domain.device.camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.KinesisVideoStreamManager
import app.remote.CachedDataRepository
import app.spaces.SpacesViewModel
import app.camera.stream.StreamEndpointFetcher
import app.camera.stream.StreamUrlRetrier
import app.model3.Registration
import com.google.android.exoplayer2.ExoPlayer
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.SingleEventLiveData
import app.di4.SettingsProvider
import app.mqtt2.MqttHelper
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.camera.stream.StreamLoader
import app.camera.stream.ConnectionStatusChecker

class CameraViewModel(
    val cameraRepository: KinesisVideoStreamManager,
    val deviceService: CachedDataRepository,
    val preferencesStorage: PreferenceStore,
    val mqttHelper: MqttHelper,
    val dispatchers: SettingsProvider,
) :
    ViewModel() {

    val thingNameFlow = SingleEventLiveData<String?>()
    var player: ExoPlayer? = null
    val devicesLiveData = MutableLiveData<Resource<Registration?>>()
    var streamState: MutableLiveData<Any?>? = null
    var errorState: MutableLiveData<Any?>? = null
    var streaming = false
    /**
     * Built during construction, so a selected property id must already be stored; a null id
     * throws NullPointerException from the !! operator.
     */
    val connectionHelper: SpacesViewModel = SpacesViewModel(
        deviceService,
        viewModelScope,
        preferencesStorage.getSelectedPropertyId()!!
    )
    val cameraEvents = MutableLiveData<Resource<KinesisVideoStreamManager.CameraStatus>>()

    /** The end of a removal: null once the registration is deleted, else why it was not. */
    val removeResult: LiveData<String?> = thingNameFlow.map { result -> if (result == "success") null else result }

    /** Loads the camera's registration (its space, manufacturer and name) into devicesLiveData. */
    suspend fun loadStream(registrationId: String) {
        StreamLoader(this, registrationId).load()
    }

    /** Deletes the camera's registration; the outcome arrives through removeResult. */
    fun remove(registrationId: String) {
        // Runs on the IO dispatcher from SettingsProvider, leaving the main thread free during the
        // removal.
        viewModelScope.launch(dispatchers.io()) {
            removeRegistration(registrationId)
        }
    }

    /** The removal itself, for callers already in a coroutine. */
    suspend fun removeRegistration(registrationId: String) {
        ConnectionStatusChecker(this, registrationId).check()
    }


    fun connectToThing(thingName: String) {
        // Uses the dispatcher SettingsProvider returns from getAssets, as disconnectFromThing
        // does.
        viewModelScope.launch(dispatchers.getAssets()) {
            StreamUrlRetrier(this@CameraViewModel, thingName).retry()
        }
    }

    fun disconnectFromThing(thingName: String) {
        viewModelScope.launch(dispatchers.getAssets()) {
            StreamEndpointFetcher(this@CameraViewModel, thingName).fetch()
        }
    }
}
