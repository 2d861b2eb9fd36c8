/*
 * Holds the home screen's state and hands it to screens as LiveData and StateFlows: the property
 * list, property creations, weather, reward points, the device location and the selected property.
 * Loading work is done by task objects that receive this view model and run in viewModelScope on
 * the dispatchers from SettingsProvider. Selection is two steps: selectProperty sets the
 * isSelected flags on properties, and applyPropertySelection reads those flags to publish the
 * sorted list, the selected property and the stored preferences. The instance registers itself in
 * NotificationHelper on creation and unregisters in onCleared, so posted notifications reach
 * injectNow.
 */
package com.pelrotix.halo.domain.home

import android.Manifest.permission.POST_NOTIFICATIONS
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.alerts.PropertyCreationDomain
import app.alerts.UserInvitationDomain
import app.alerts.cache.AlertCacheRepository
import app.auth2.AuthRepository
import app.auth2.TokenStore
import app.avatar.AvatarRepository
import app.cache.loader.CacheRepository
import app.dashboard.AnimationState
import app.dashboard.LocationLiveData
import app.dashboard.RatedLabelComparator
import app.dashboard.ScoredLabelComparator
import app.di4.SettingsProvider
import app.events.WeatherCardRenderer
import app.geofence.viewmodel.PointFilter
import app.home.tasks.EditorMode
import app.home.tasks.FetchRewardPoints
import app.home.tasks.RefreshAccountSettings
import app.home.tasks.LoadAccountDevices
import app.home.tasks.LoadDashboardTask
import app.home.tasks.LoadSelectedAvatarTask
import app.home.tasks.LoadWeatherTask
import app.home.tasks.SelectedPropertyInfo
import app.home2.HomeTab
import app.messaging.NotificationHelper
import app.messaging.ServiceInjector
import app.model.page.DataListWrapper
import app.model3.GetUserInvitation
import app.model3.InvitationStatus
import app.model3.InvitationStatus2
import app.model3.UserInvitation
import app.notifications.OnceValue
import app.remote.CachedDataRepository
import app.util.api.InvitationStatusRepository
import app.util2.NetworkMonitor
import app.util2.PermissionChecker
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.SingleEventLiveData
import app.ui.model.DeviceAlertRepository
import com.mapbox.geojson.Point
import com.pelrotix.halo.domain.property.AvatarSource
import device.domain.DeviceCompleteDomain as DeviceDetails
import invitation.ActionSignal
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.Coordinate
import logging.Logger2
import mapper.toDisplayItem
import mapper.toInvitationStatus
import mapper.toScore
import userattributes.CustomAttributesRepository
import weather2.ForecastRepository

/**
 * Implements ServiceInjector so NotificationHelper can call injectNow on the currently registered
 * instance.
 */
class HomeViewModel(
    val weatherRepository: ForecastRepository,
    val preferencesStorage: PreferenceStore,
    val deviceAlertRepository: DeviceAlertRepository,
    val permissionRegistry: PermissionChecker,
    private val locationLiveData: LocationLiveData,
    val cachedDataRepository: CachedDataRepository,
    val customAttributesRepository: CustomAttributesRepository,
    val authStorage: TokenStore,
    val authRepository: AuthRepository,
    val avatarRepository: AvatarRepository,
    val cacheRepository: CacheRepository,
    val alertCacheRepository: AlertCacheRepository,
    val invitationStatusRepository: InvitationStatusRepository,
    val invitationState: ActionSignal,
    val dispatchers: SettingsProvider,
    val networkStatusListener: NetworkMonitor
) : ViewModel(), ServiceInjector {

    val invitationStatuses = SingleEventLiveData<List<InvitationStatus>>()

    val propertiesResource = SingleEventLiveData<Resource<DataListWrapper<GetUserInvitation>>>()

    val rewardPoints = MutableLiveData<AnimationState>()

    val selectedInvitation = MutableLiveData<UserInvitation?>(null)

    val accessLiveData = MutableLiveData<Boolean>()

    val fcmTokenState = MutableLiveData<Resource<*>>()

    val userInvitations = ArrayList<GetUserInvitation>()

    /**
     * Written both by applyPropertySelection and selectInvitee; each uses update with copy, so
     * each changes only its own fields and keeps the other's.
     */
    val mutableSelectedProperty =
        MutableStateFlow(SelectedPropertyInfo())
    val selectedProperty = mutableSelectedProperty.asStateFlow()

    private val count = MutableLiveData(0)

    val editorMode = MutableLiveData<EditorMode>()

    val weatherLiveData = MutableLiveData<WeatherCardRenderer>()

    val selectedTab = MutableLiveData(HomeTab.DASHBOARD)

     /**
      * Forwards every value of locationLiveData; fetchDeviceLocation also posts into it directly.
      */
     val location = androidx.lifecycle.MediatorLiveData<Coordinate>().apply { addSource(locationLiveData) { value = it } }

    /**
     * Seeded with an empty OnceValue so invitationsLiveData has a value before any property load.
     */
    val propertyEvents = MutableLiveData<OnceValue<List<UserInvitationDomain>>>(OnceValue(emptyList()))

    /**
     * Each new event becomes a new OnceValue holding the scores, so the mapped value is also
     * consumed once.
     */
    val invitationsLiveData = propertyEvents.map { event ->
        OnceValue(event.value.map { it.toScore() })
    }

    /**
     * Mutated in place: selectProperty sets the isSelected flags that applyPropertySelection then
     * reads.
     */
    val properties = ArrayList<UserInvitationDomain>()

    val propertyCreations =
        MutableLiveData<List<PropertyCreationDomain>>(emptyList())

    /**
     * The pending flag on these items marks the selected invitee; selectInvitee clears it on all
     * items before setting it on the match.
     */
    val propertyCreationItems = ArrayList<PropertyCreationDomain>()

    val propertyCreationsLiveData = propertyCreations.map { list ->
        list.map { it.toDisplayItem() }
    }

    private val loading = MutableLiveData<Boolean>()

    private val deviceResource = MutableLiveData<Resource<DeviceDetails>>()

    var selectedFilter = PointFilter.ALL

    val mutableInvitationState = MutableStateFlow<AvatarSource>(AvatarSource.NotSetAvatarSource(""))
    val invitationStateFlow = mutableInvitationState.asStateFlow()

    /** The map pins read the avatar and the selected property under these names. */
    val avatarSourceFlow get() = invitationStateFlow
    val selectedPropertyFlow get() = selectedProperty
    /**
     * Reads the flow's current value at each access rather than holding a copy.
     */
    val selectedPropertyId get() = selectedProperty.value.propertyId

    init {
        selectedTab.value = HomeTab.DASHBOARD
        // NotificationHelper.listener holds a single instance, so the last created view model
        // receives the notification callbacks.
        NotificationHelper.listener = this
    }

    override fun onCleared() {
        // Unregisters this view model, unless a newer one has already taken its place.
        if (NotificationHelper.listener === this) {
            NotificationHelper.listener = null
        }
        super.onCleared()
    }

    fun hasNotificationPermission(): Boolean {
        // Uses the permission checker's context; the result is read fresh on each call and is not
        // cached.
        return ContextCompat.checkSelfPermission(
            permissionRegistry.context,
            POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Stays false until refreshPermissionState runs; its aliases refresh and refreshPermissions
     * also set it.
     */
    var locationPermissionGranted: Boolean = false

    /** The permission checker, under the name the dashboard's permission result handler reads it by. */
    val permissionManager: PermissionChecker get() = permissionRegistry

    /** The network monitor, under the name the geofence screen's helpers read it by. */
    val networkStatus: NetworkMonitor get() = networkStatusListener

    /** Whether the phone's Bluetooth is switched on. */
    fun isBluetoothEnabled(): Boolean =
        (permissionRegistry.context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true

    /** Reads the location permission again, after the user answered a permission prompt. */
    fun refreshPermissionState() {
        locationPermissionGranted = permissionRegistry.hasLocationPermission()
    }

    /** The Bluetooth radio, which the dashboard's permission callback checks before starting the device manager. */
    val deviceState = BluetoothRadioState(permissionRegistry.context)

    /** After a permission grant: the permission state is read again. */
    fun refresh() = refreshPermissionState()

    override fun injectNow() {
        // A push notification was just posted: the notification badge is counted again.
        fetchRewardPoints()
    }

    fun refreshDashboard() {
        // On the main thread, as every reader of properties and propertyCreationItems: overlapping loads refill them one at a time
        viewModelScope.launch {
            LoadAccountDevices(this@HomeViewModel)()
        }
    }

    /** Reloads the account's settings (the dashboard's pull-to-refresh). */
    fun refreshAccountSettings() {
        viewModelScope.launch(dispatchers.io()) { RefreshAccountSettings(this@HomeViewModel)() }
    }

    /** Reloads the user's reward points into rewardPoints. */
    fun fetchRewardPoints() {
        // The FetchRewardPoints object is itself the coroutine body and is launched on the IO
        // dispatcher.
        viewModelScope.launch(dispatchers.io(), block = FetchRewardPoints(this))
    }

    fun getSelectedPropertyName(): String {
        return selectedProperty.value.propertyName
    }

    fun updateDeviceLocation(point: Point?) {
        // The LoadWeatherTask receives the point as given, null included.
        viewModelScope.launch(dispatchers.getAssets()) {
            LoadWeatherTask(this@HomeViewModel, point).run()
        }
    }

    /**
     * The propertyId argument does not choose the published property: the isSelected flags on
     * properties do, and the argument is only stored as the selected id.
     */
    fun applyPropertySelection(propertyId: String) {
        with(properties) {
            // sortedWith builds a new list, so observers get a sorted copy and properties keeps
            // its order; postValue delivers it later on the main thread.
            propertyEvents.postValue(OnceValue(sortedWith(RatedLabelComparator())))
            filter { it.isSelected }.forEach {
                // Runs for each flagged property; after selectProperty that is the one whose id
                // matched, so the last one processed determines the flow's value.
                mutableSelectedProperty.update { current ->
                    current.copy(
                        propertyId = it.propertyId,
                        propertyName = it.propertyName,
                        isFromInvitation = it.invitationStatus.toInvitationStatus() == InvitationStatus2.INVITATION_ACCEPTED
                    )
                }
                preferencesStorage.setSelectedPropertyName(it.propertyName)
                viewModelScope.launch {
                    // The avatar is loaded from the selected property's avatar file name, in its
                    // own coroutine per flagged property.
                    LoadSelectedAvatarTask(this@HomeViewModel, it.propertyAvatarFilename).run()
                }
            }
        }
        // Skips the preference write when the stored id is already the same.
        if (preferencesStorage.getSelectedPropertyId() != propertyId) {
            preferencesStorage.setSelectedPropertyId(propertyId)
        }
    }

    fun selectProperty(propertyId: String) {

        // Clears every flag first so only the property chosen below ends up selected.
        properties.forEach { it.isSelected = false }

        val matched = properties.any { it.propertyId == propertyId }

        val selectedId = when {
            matched -> {
                var matchedId = propertyId
                // Every entry with this id is flagged; matchedId always equals propertyId.
                properties.forEach {
                    if (it.propertyId == propertyId) {
                        it.isSelected = true
                        matchedId = it.propertyId
                    }
                }
                matchedId
            }

            // No match: fall back to the default property, else the first one.
            properties.isNotEmpty() -> {
                // Example: properties A (not default) and B (default), requested id Z with no
                // match: B is flagged and selectedId is B's id; with no default, A is flagged
                // instead.
                if (properties.any { it.isDefault }) {
                    properties.firstOrNull { it.isDefault }
                        ?.let { it.isSelected = true; it.propertyId }
                        ?: ""

                } else {
                    properties[0].isSelected = true
                    properties[0].propertyId
                }
            }

            else -> {
                Logger2.warn("properties list is empty")
                ""
            }
        }

        // With an empty list nothing is published or stored, yet the dashboard task below still
        // starts, with an empty id.
        if (properties.isNotEmpty()) {
            applyPropertySelection(selectedId)
        }

        viewModelScope.launch {
            LoadDashboardTask(this@HomeViewModel, selectedId).run()
        }
    }

    fun selectInvitee(inviteeId: String) {
        // Clears all pending flags so at most the matching items end up marked.
        propertyCreationItems.forEach { it.pending = false }
        val matched = propertyCreationItems.any { it.id == inviteeId }
        if (matched) {
            with(propertyCreationItems) {
                var selectedPropertySpaceName = ""
                var selectedPropertySpaceId = ""
                forEach { creation ->
                    if (creation.id == inviteeId) {
                        creation.pending = true
                        selectedPropertySpaceId = creation.id
                        // The nickname is taken only when the matched id is non-empty; otherwise
                        // the space name stays empty.
                        if (selectedPropertySpaceId.isNotEmpty()) {
                            selectedPropertySpaceName = creation.nickname
                        }
                        mutableSelectedProperty.update {
                            it.copy(
                                propertySpaceName = selectedPropertySpaceName,
                                propertySpaceId = selectedPropertySpaceId
                            )
                        }
                    }
                }
                // Publishes a sorted copy, leaving propertyCreationItems in its original order,
                // and stores the matched space id.
                propertyCreations.postValue(sortedWith(ScoredLabelComparator()))
                preferencesStorage.setSelectedPropertySpaceId(selectedPropertySpaceId)
            }
        } else {
            // With no match the stored space id is cleared, while the selected property flow keeps
            // its previous space fields.
            propertyCreations.postValue(propertyCreationItems.sortedWith(ScoredLabelComparator()))
            preferencesStorage.setSelectedPropertySpaceId("")
        }
    }

    /** The permission checker, under the name the hub screen's permission result handler reads it by. */
    val permissionChecker: PermissionChecker get() = permissionRegistry
    /** The permission checks and their refresh, under the names the dual-bank permission result uses. */
    val permissions: PermissionChecker get() = permissionRegistry
    fun refreshPermissions() = refreshPermissionState()

    @SuppressLint("NullSafeMutableLiveData")
    fun fetchDeviceLocation() {
        // Without location permission nothing is launched and location is left unchanged.
        if (permissionRegistry.hasLocationPermission()) {
            viewModelScope.launch(dispatchers.getAssets()) {
                // Asks the source for fresh updates before reading its last value.
                locationLiveData.refreshUpdates()
                var lastLocation = locationLiveData.value
                var retryCount = 1
                // At most two retries 100 ms apart: three reads in total and about 200 ms of
                // waiting before giving up.
                while (lastLocation == null && retryCount <= 2) {
                    Logger2.info("Retrying device location $retryCount")
                    delay(100)
                    lastLocation = locationLiveData.value
                    retryCount++
                }
                // Still null after the retries: an error is logged and nothing is posted.
                if (lastLocation == null) {
                    Logger2.error("Location is null")
                    return@launch
                }
                Logger2.info("Location -> $lastLocation")
                location.postValue(lastLocation)
                // The location has been delivered; stop this coroutine's scope.
                cancel()
            }
        }
    }
}
