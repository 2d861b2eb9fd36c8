/*
 * Starts a fresh video listing: resets both page counters to 1, fetches page 1 from the device
 * cache when a model is given or from the repository otherwise, and publishes the sorted, mapped
 * result to viewModel.resourcesLoadingState. The total page count from the result's pagination
 * metadata becomes selectionIndex, which bounds the later page loads done by PagedVideosLoad.
 */
package app.resources

import app.resource.ResourceCommon
import app.resource.domain.ResourceVideoDomain
import com.pelrotix.halo.domain.resources.ResourcesViewModel
import logging.Logger2
import app.util2.Resource
import app.util2.mapNotNull
import app.util2.sortBy

internal class VideoResourcesLoad(private val viewModel: ResourcesViewModel, private val deviceModel:String?) {
    suspend fun load(){
        viewModel.resourcesLoadingState.value = Resource.loading()

        // Resetting both to 1 discards paging from an earlier listing; selectionIndex stays 1 when
        // the result has no metadata, so no further pages load.
        viewModel.retryCount = 1
        viewModel.selectionIndex = 1

        val resourceResult = if(deviceModel.isNullOrEmpty()) {
            Logger2.info("No Device Model Number, requesting app videos")
            viewModel.resourceRepository.loadVideos(viewModel.retryCount)
        }else{
            Logger2.info("Device Model Number, requesting device videos")
            viewModel.resourceCache.loadVideos(deviceModel, viewModel.resourceQuery, viewModel.retryCount)
        }

        val videoResult = resourceResult.sortBy(
            false,
            VideoSelector
        ).mapNotNull(VideoMapper)

        val meta = videoResult.data?.meta
        if(meta != null){
            viewModel.selectionIndex = meta.pagination.totalPages
        }

        // Stored whatever its status, replacing the list rather than merging.
        viewModel.resourcesLoadingState.value = videoResult
    }

    object VideoSelector: (ResourceVideoDomain) -> Float {
        override fun invoke(t: ResourceVideoDomain) = t.displayOrder
    }
    object VideoMapper: (ResourceVideoDomain) -> ResourceCommon {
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
