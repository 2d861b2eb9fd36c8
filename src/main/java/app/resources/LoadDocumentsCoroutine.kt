/*
 * Loads the first page of documents, replaces any list in resourcesErrorState and resets paging so
 * that CombineDocumentsCoroutine can load the later pages. It must run before
 * CombineDocumentsCoroutine.
 */
package app.resources

import app.file.mapper.*
import com.pelrotix.halo.domain.resources.ResourcesViewModel
import logging.Logger2 as Logger
import app.util2.Resource
import app.util2.mapNotNull
import app.util2.sortBy

class LoadDocumentsCoroutine(
    private val viewModel: ResourcesViewModel,
    private val deviceModelNumber: String?,
) {
    suspend operator fun invoke() {
        viewModel.resourcesErrorState.value = Resource.loading()

        viewModel.apply {
            // Both values start at 1, so a failed load or one without meta leaves filterIndex
            // equal to sortIndex, and that blocks further page loads.
            filterIndex = 1
            sortIndex = 1
        }

        val items = when {
            deviceModelNumber.isNullOrEmpty() -> {
                Logger.log("No Device Model Number, requesting app documents")
                viewModel.resourceRepository.getAppDocuments(
                    viewModel.resourceQuery,
                    1
                )
            }
            else -> {
                Logger.log("Device Model Number, requesting device documents")
                viewModel.resourceCache.fetchDocuments(
                    deviceModelNumber,
                    viewModel.resourceQuery,
                    1
                )
            }
        }.sortBy(false) {
            it.displayOrder
        }.mapNotNull { document ->
            document.toDocumentFile()
        }

        // Example: totalPages 4 sets sortIndex to 4, which allows three later page loads. The
        // result is published whatever its status.
        items.data?.meta?.let { viewModel.sortIndex = it.pagination.totalPages }
        viewModel.resourcesErrorState.value = items
    }
}
