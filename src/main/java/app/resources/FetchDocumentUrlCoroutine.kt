/*
 * Fetches the download URL for one resource and publishes it in resourceItemState as a
 * ResourceDownloadInfo. With no model number it asks the app repository, and otherwise it asks the
 * cache keyed by model number. Both requests use the path "url".
 */
package app.resources

import app.media.repository.SlotContent
import app.resource.ResourceCommon
import app.resource.ResourceDownloadInfo
import com.pelrotix.halo.domain.resources.ResourcesViewModel
import logging.Logger2 as Logger
import app.util2.LoadState
import app.util2.Resource

class FetchDocumentUrlCoroutine(
    private val viewModel: ResourcesViewModel,
    private val deviceModelNumber: String?,
    private val resource: ResourceCommon,
) {
    suspend operator fun invoke() {
        viewModel.resourceItemState.value = Resource.loading()

        val item = when {
            deviceModelNumber.isNullOrEmpty() -> {
                Logger.log("No Device Model Number, requesting app document url")
                viewModel.resourceRepository.getAppDocumentUrl(
                    resourceId = resource.id,
                    path = "url",
                    slot = SlotContent()
                )
            }
            else -> {
                Logger.log("Device Model Number, requesting device document url")
                viewModel.resourceCache.fetchDocument(
                    deviceModelNumber,
                    resource.id,
                    "url",
                    viewModel.resourceQuery
                )
            }
        }

        // Success needs non-null data. A null fileName still gives SUCCESS, but with null data, so
        // observers must check both. When data is null, the fetched status, message and code pass
        // through unchanged with null data.
        viewModel.resourceItemState.value = item.let {
            it.data?.let { downloadUrl ->
                Resource(
                    LoadState.SUCCESS,
                    resource.fileName?.let { fileName ->
                        ResourceDownloadInfo(resource.id, downloadUrl, fileName)
                    },
                    null,
                    null
                )
            }
        } ?: Resource(item.status, null, item.message, item.code)
    }
}
