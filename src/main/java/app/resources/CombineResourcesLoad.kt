/*
 * Loads the next page of question resources and appends it to viewModel.resourcesState, using
 * pageSize as the count of pages loaded and pageIndex as the bound. The page is sorted by
 * displayOrder and mapped to QUESTION ResourceCommon items. Progress and outcome go to
 * resourceDetailState, leaving the list unchanged on failure.
 */
package app.resources

import app.resource.ResourceCommon
import app.resource.domain.ResourceQuestionDomain
import com.pelrotix.halo.domain.resources.ResourcesViewModel
import app.util2.LoadState
import app.util2.Resource
import app.util2.mapNotNull
import app.util2.merge
import app.util2.sortBy

internal class CombineResourcesLoad(private val viewModel: ResourcesViewModel, private val deviceModel:String?) {
    suspend fun load(){
        // With pageSize 2 and pageIndex 3, the increment below sends page 3 to the source;
        // afterwards pageSize 3 equals the bound and further calls do nothing.
        if(viewModel.pageSize < viewModel.pageIndex){
            viewModel.pageSize += 1

            viewModel.resourceDetailState.value = Resource.loading()

            val resourceResult = if(deviceModel.isNullOrEmpty()) {
                viewModel.resourceRepository.loadCombined(viewModel.resourceQuery, viewModel.pageSize)
            }else{
                viewModel.resourceCache.loadCombined(deviceModel, viewModel.resourceQuery, viewModel.pageSize)
            }

            val questionResult = resourceResult.sortBy(
                false,
                CombineSelector
            ).mapNotNull(CombineMapper)
            // A null current list makes combinedList null, which is handled as an error below, so
            // this only appends after resourcesState has been filled.
            val combinedList = viewModel.resourcesState.value?.merge(questionResult)

            if(combinedList == null || combinedList.status == LoadState.ERROR){
                // Rolling back lets the next call request the same page again.
                viewModel.pageSize-- // Decrement page size if error

                viewModel.resourceDetailState.value = Resource(LoadState.ERROR, null, "Error combining data", null)
            }else{
                viewModel.resourcesState.value = combinedList

                viewModel.resourceDetailState.value = Resource(LoadState.SUCCESS, Unit, null, null)
            }
        }
    }
    object CombineSelector: (ResourceQuestionDomain) -> Float {
        override fun invoke(t: ResourceQuestionDomain) = t.displayOrder
    }
    object CombineMapper: (ResourceQuestionDomain) -> ResourceCommon {
        override fun invoke(t: ResourceQuestionDomain) = ResourceCommon(
            encodedId = t.id,
            type = ResourceCommon.ResourceType.QUESTION,
            title = t.title,
            displayOrder = t.displayOrder,
            description = t.description,
            content = t.content,
            thumbnail = null,
            video = null,
            attachment = null,
        )
    }
}
