/*
 * Holds one LiveData for each API test request outcome and runs those requests from suspend
 * methods. Every holder starts as Resource.loading. Each load method builds a call on
 * settingsRepository.utilService with the config's include list, hands that call to
 * settingsRepository.dataSource.executeSafely, and posts the result, so the Resource a screen
 * observes is whatever executeSafely returns. postValue lets these methods run on any thread, and
 * the value reaches observers on the main thread later. The other methods pass their arguments, or
 * this ViewModel, on to helpers in the apitest package.
 */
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
import app.util.api.UtilApiConfig
import app.space.api.DefaultSettings
import app.remote.PathQuery
import device.FieldsBuilder
import apitest.DeleteByFlagSuspend
import apitest.DeleteByKeySuspend
import apitest.UpdateSuspend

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
     * Most holders come in pairs: the Result holder takes a DataListWrapper list of an entity
     * type, and the Status or State holder beside it takes one value of that type. For example,
     * versionResult and versionStatus both carry DeviceEntity.Manufacturer.
     */
    val pairingResult = MutableLiveData(Resource.loading<DataListWrapper<DeviceEntity.Category>>())
    val pairingStatus = MutableLiveData(Resource.loading<DeviceEntity.Category>())
    /**
     * profileResult, statusResult and statusSnapshot don't follow that pairing: one holds a list
     * of DeviceCompleteDomain and the other two each hold a single DeviceEntity.
     */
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
     * Here the list holds PropertyDomain while deviceListState holds PropertyEntity, so the two
     * holders don't share a type.
     */
    val deviceListResult = MutableLiveData(Resource.loading<DataListWrapper<PropertyDomain>>())
    val deviceListState = MutableLiveData(Resource.loading<PropertyEntity>())
    val deviceInfoResult = MutableLiveData(Resource.loading<DataListWrapper<PropertyEntity.Type>>())
    val deviceInfoState = MutableLiveData(Resource.loading<PropertyEntity.Type>())
    /**
     * firmwareResult has no single-value partner.
     */
    val firmwareResult = MutableLiveData(Resource.loading<DataListWrapper<RegistrationEntity>>())
    val pingResult = MutableLiveData(Resource.loading<DataListWrapper<SpaceEntity>>())
    val pingStatus = MutableLiveData(Resource.loading<SpaceEntity>())
    val ruleResult = MutableLiveData(Resource.loading<DataListWrapper<ChannelEntity>>())
    val ruleStatus = MutableLiveData(Resource.loading<ChannelEntity>())
    /**
     * Filled by loadCategories for the list and loadCategory for one slug.
     */
    val scheduleResult = MutableLiveData(Resource.loading<DataListWrapper<CategoryEntity>>())
    val scheduleStatus = MutableLiveData(Resource.loading<CategoryEntity>())
    /**
     * Filled by loadItems and loadItem; loadItems passes its paginated flag straight to the util
     * service.
     */
    val alertResult = MutableLiveData(Resource.loading<DataListWrapper<ItemEntity>>())
    val alertStatus = MutableLiveData(Resource.loading<ItemEntity>())
    /**
     * logResult is filled by loadSubcategories.
     */
    val logResult = MutableLiveData(Resource.loading<DataListWrapper<SubcategoryEntity>>())
    val logStatus = MutableLiveData(Resource.loading<SubcategoryEntity>())

    // The data-dictionary requests of the API test screen, each through the util API with the
    // request's include list; the outcome goes to the holder of its entity.

    /** All items (alertResult), paginated or not. */
    suspend fun loadItems(items: UtilApiConfig.Items, paginated: Boolean) = alertResult.postValue(
        settingsRepository.dataSource.executeSafely(settingsRepository.utilService.getDataDictionaryItems(items.config.include, paginated), true)
    )

    /** The item [id] (alertStatus). */
    suspend fun loadItem(id: Int, items: UtilApiConfig.Items) = alertStatus.postValue(
        settingsRepository.dataSource.executeSafely(settingsRepository.utilService.getDataDictionaryItem(id, items.config.include), true)
    )

    /** All subcategories (logResult). */
    suspend fun loadSubcategories(subcategories: UtilApiConfig.Subcategories) = logResult.postValue(
        settingsRepository.dataSource.executeSafely(settingsRepository.utilService.getDataDictionarySubcategories(subcategories.config.include), true)
    )

    /** All categories (scheduleResult). */
    suspend fun loadCategories(categories: UtilApiConfig.Categories) = scheduleResult.postValue(
        settingsRepository.dataSource.executeSafely(settingsRepository.utilService.getDataDictionaryCategories(categories.config.include), true)
    )

    /** The category [slug] (scheduleStatus). */
    suspend fun loadCategory(slug: String, categories: UtilApiConfig.Categories) = scheduleStatus.postValue(
        settingsRepository.dataSource.executeSafely(settingsRepository.utilService.getDataDictionaryCategory(slug, categories.config.include), true)
    )

    // The API test screen's requests under the names its click handlers call them by.
    suspend fun deleteByFlag(settings: DefaultSettings, flag: Boolean) = DeleteByFlagSuspend(settings, flag)
    /**
     * Unlike deleteByFlag, this takes the key before the settings, and it returns whatever
     * DeleteByKeySuspend yields for them with no further handling.
     */
    suspend fun deleteById(key: String, settings: DefaultSettings) = DeleteByKeySuspend(key, settings)
    /**
     * Passes the key, the path segments and the enabled flag straight to UpdateSuspend.
     */
    suspend fun update(key: String, segments: PathQuery.PathSegments, enabled: Boolean) = UpdateSuspend(key, segments, enabled)
    /**
     * Passes this ViewModel to apitest.fetchByRequest, so the helper can reach its public
     * repositories and holders along with the request.
     */
    suspend fun fetchByRequest(request: FieldsBuilder.SubgroupA) = apitest.fetchByRequest(this, request)
    /** The property type [id] (deviceInfoState). */
    suspend fun fetchById(id: Int) = apitest.FetchByIdCoroutine(this, id).run()
}
