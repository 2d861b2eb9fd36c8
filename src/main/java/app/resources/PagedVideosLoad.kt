/*
 * Loads the next page of videos and appends it to viewModel.resourcesLoadingState, with retryCount
 * counting pages loaded and selectionIndex as the last page. VideoResourcesLoad sets both counters
 * and the starting list, so it has to run first; until it does, the merge target may be null,
 * which ends in the error branch. Items are ordered by displayOrder and mapped to VIDEO
 * ResourceCommon entries, while progress and result go to resourceDeleteState.
 */
package app.resources

import app.resource.ResourceCommon
import app.resource.domain.ResourceVideoDomain
import com.pelrotix.halo.domain.resources.ResourcesViewModel
import app.util2.LoadState
import app.util2.Resource
import app.util2.mapNotNull
import app.util2.merge
import app.util2.sortBy

internal class PagedVideosLoad(private val viewModel: ResourcesViewModel, private val deviceModel:String?) {
    suspend fun load(){
        // With retryCount 1 and selectionIndex 3, two more calls fetch pages 2 and 3, and a later
        // call does nothing.
        if(viewModel.retryCount < viewModel.selectionIndex){
            viewModel.retryCount += 1

            viewModel.resourceDeleteState.value = Resource.loading()

            val videoResult = if(deviceModel.isNullOrEmpty()) {
                viewModel.resourceRepository.loadVideos(viewModel.retryCount)
            }else{
                viewModel.resourceCache.loadVideos(deviceModel, viewModel.resourceQuery, viewModel.retryCount)
            }.sortBy(
                false,
                PagedVideoSelector
            ).mapNotNull(PagedVideoMapper)
            val combinedList = viewModel.resourcesLoadingState.value?.merge(videoResult)
            if(combinedList == null || combinedList.status == LoadState.ERROR){
                // Rolling back makes the next call request the same page again instead of skipping
                // it.
                viewModel.retryCount -= 1

                viewModel.resourceDeleteState.value = Resource(LoadState.ERROR, null, "Error combining data", null)
            }else{
                viewModel.resourcesLoadingState.value = combinedList

                viewModel.resourceDeleteState.value = Resource(LoadState.SUCCESS, Unit, null, null)
            }
        }
    }

    object PagedVideoSelector: (ResourceVideoDomain) -> Float {
        override fun invoke(t: ResourceVideoDomain) = t.displayOrder
    }
    object PagedVideoMapper: (ResourceVideoDomain) -> ResourceCommon {
        override fun invoke(t: ResourceVideoDomain) = ResourceCommon(
            encodedId = t.id,
            type = ResourceCommon.ResourceType.VIDEO,
            title = t.title,
            displayOrder = t.displayOrder,
            description = t.description,
            content = null,
            thumbnail = t.thumbnail,
            video = t.url,
            attachment = null,
        )
    }
}
