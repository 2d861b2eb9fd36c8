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
import app.resources.CombineDocumentsCoroutine
import app.resources.CombineResourcesLoad
import app.resources.LoadDocumentsCoroutine
import app.resources.LoadQuestionsCoroutine
import app.resources.PagedVideosLoad
import app.resources.VideoResourcesLoad

class ResourcesViewModel(
    val resourceRepository: ResourceRepository,
    val resourceCache: DeviceResourcesRepository,
    permissionRegistry: PermissionChecker,
    val dispatchers: SettingsProvider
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
    // The pages of the resources screen: the first page of a type, then the next one as the list
    // scrolls to its end (questions to resourcesState, documents to resourcesErrorState, videos to
    // resourcesLoadingState). They set LiveData, so they run on the main dispatcher.
    suspend fun loadFirstPage(type: ResourceCommon.ResourceType, modelNumber: String?) = when (type) {
        ResourceCommon.ResourceType.QUESTION -> LoadQuestionsCoroutine(this, modelNumber)()
        ResourceCommon.ResourceType.VIDEO -> VideoResourcesLoad(this, modelNumber).load()
        else -> LoadDocumentsCoroutine(this, modelNumber)()
    }

    suspend fun loadQuestions(modelNumber: String?) = CombineResourcesLoad(this, modelNumber).load()

    suspend fun loadDocuments(modelNumber: String?) = CombineDocumentsCoroutine(this, modelNumber)()

    suspend fun loadVideos(modelNumber: String?) = PagedVideosLoad(this, modelNumber).load()

    init {
        // Build the resource list query
        resourceQuery.updateFields(resourceQuery.include + "type,")
    }
}
