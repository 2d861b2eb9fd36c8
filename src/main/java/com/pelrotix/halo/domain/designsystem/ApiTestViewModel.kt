package com.pelrotix.halo.domain.designsystem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.alerts.PropertyDomain
import api.dto.PropertyEntity
import api.dto.RegistrationEntity
import app.catalog.CategoryEntity
import app.catalog.ChannelEntity
import app.catalog.ItemEntity
import app.catalog.SubcategoryEntity
import app.entity2.SpaceEntity
import app.model.page.DataListWrapper
import app.remote.CachedDataRepository
import app.space.api.SpaceServiceHolder
import app.util.api.InvitationStatusRepository
import device.DeviceRepository
import device.domain.DeviceCompleteDomain
import tv.DeviceEntity
import app.util2.Resource

/**
 * ViewModel used by the API test surfaces in the design-system module.
 */
class ApiTestViewModel(
    val apiRepository: DeviceRepository,
    val closureRepository: CachedDataRepository,
    val spaceRepository: SpaceServiceHolder,
    val settingsRepository: InvitationStatusRepository
) : ViewModel() {
    /**
     * Every holder starts as Resource.loading, so observers see a loading state before anything is
     * posted. Most come in pairs. The Result holder wraps a list in DataListWrapper, and the
     * Status or State holder carries a single item of the same entity type.
     */
    val pairingResult = MutableLiveData(Resource.loading<DataListWrapper<DeviceEntity.Category>>())
    val pairingStatus = MutableLiveData(Resource.loading<DeviceEntity.Category>())
    val profileResult = MutableLiveData(Resource.loading<DataListWrapper<DeviceCompleteDomain>>())
    val statusResult = MutableLiveData(Resource.loading<DeviceEntity>())
    val statusSnapshot = MutableLiveData(Resource.loading<DeviceEntity>())
    val versionResult = MutableLiveData(Resource.loading<DataListWrapper<DeviceEntity.Manufacturer>>())
    val versionStatus = MutableLiveData(Resource.loading<DeviceEntity.Manufacturer>())
    val wifiResult = MutableLiveData(Resource.loading<DataListWrapper<DeviceEntity.Registration>>())
    val wifiStatus = MutableLiveData(Resource.loading<DeviceEntity.Registration>())
    val networkResult = MutableLiveData(Resource.loading<DataListWrapper<DeviceEntity.Type>>())
    val networkStatus = MutableLiveData(Resource.loading<DeviceEntity.Type>())
    val meshResult = MutableLiveData(Resource.loading<DataListWrapper<DeviceEntity.Variant>>())
    val meshStatus = MutableLiveData(Resource.loading<DeviceEntity.Variant>())
    /**
     * This pair differs from the rest: the list holds PropertyDomain while the single-item holder
     * holds PropertyEntity.
     */
    val deviceListResult = MutableLiveData(Resource.loading<DataListWrapper<PropertyDomain>>())
    val deviceListState = MutableLiveData(Resource.loading<PropertyEntity>())
    val deviceInfoResult = MutableLiveData(Resource.loading<DataListWrapper<PropertyEntity.Type>>())
    val deviceInfoState = MutableLiveData(Resource.loading<PropertyEntity.Type>())
    /**
     * This one has no single-item counterpart.
     */
    val firmwareResult = MutableLiveData(Resource.loading<DataListWrapper<RegistrationEntity>>())
    val pingResult = MutableLiveData(Resource.loading<DataListWrapper<SpaceEntity>>())
    val pingStatus = MutableLiveData(Resource.loading<SpaceEntity>())
    val ruleResult = MutableLiveData(Resource.loading<DataListWrapper<ChannelEntity>>())
    val ruleStatus = MutableLiveData(Resource.loading<ChannelEntity>())
    val scheduleResult = MutableLiveData(Resource.loading<DataListWrapper<CategoryEntity>>())
    val scheduleStatus = MutableLiveData(Resource.loading<CategoryEntity>())
    val alertResult = MutableLiveData(Resource.loading<DataListWrapper<ItemEntity>>())
    val alertStatus = MutableLiveData(Resource.loading<ItemEntity>())
    val logResult = MutableLiveData(Resource.loading<DataListWrapper<SubcategoryEntity>>())
    val logStatus = MutableLiveData(Resource.loading<SubcategoryEntity>())
}
