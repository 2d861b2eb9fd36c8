package com.pelrotix.halo.domain.resources

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import device.resources.DeviceResourcesRepository
import app.di4.SettingsProvider
import app.media.repository.ResourceRepository
import app.media.repository.SlotContent
import app.model.page.DataListWrapper
import app.resource.ResourceCommon
import app.resource.ResourceDownloadInfo
import app.util2.PermissionChecker
import app.util2.Resource

class ResourcesViewModel(
    val resourceRepository: ResourceRepository,
    val resourceCache: DeviceResourcesRepository,
    permissionRegistry: PermissionChecker,
    private val dispatchers: SettingsProvider
) : ViewModel() {
    val resourceQuery: SlotContent = SlotContent()

    val resourcesState = MutableLiveData<Resource<DataListWrapper<ResourceCommon>>>()
    val resourcesErrorState = MutableLiveData<Resource<DataListWrapper<ResourceCommon>>>()
    val resourcesLoadingState = MutableLiveData<Resource<DataListWrapper<ResourceCommon>>>()
    val resourceDetailState = MutableLiveData<Resource<Unit>>()
    val resourceItemState = MutableLiveData<Resource<ResourceDownloadInfo>>()
    val resourceSaveState = MutableLiveData<Resource<Unit>>()
    val resourceDeleteState = MutableLiveData<Resource<Unit>>()
    /**
     * Paging, sort, filter, selection and retry counters all start at 1, not 0.
     */
    var pageIndex = 1
    var pageSize = 1
    var sortIndex = 1
    var filterIndex = 1
    var selectionIndex = 1
    var retryCount = 1

    /**
     * Appends "type," to whatever fields the query already holds. The trailing comma lets later
     * appends chain onto the same list.
     */
    init {
        // Build the resource list query
        resourceQuery.updateFields(resourceQuery.include + "type,")
    }
}
