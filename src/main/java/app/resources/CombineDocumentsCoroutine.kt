/*
 * Loads the next page of documents and merges it into the list held in resourcesErrorState.
 * filterIndex counts the pages loaded, and sortIndex holds the page total that
 * LoadDocumentsCoroutine sets. resourceSaveState tracks only this one page's load.
 */
package app.resources

import app.file.mapper.*
import com.pelrotix.halo.domain.resources.ResourcesViewModel
import app.util2.LoadState
import app.util2.Resource
import app.util2.mapNotNull
import app.util2.merge
import app.util2.sortBy

class CombineDocumentsCoroutine(
    private val viewModel: ResourcesViewModel,
    private val deviceModelNumber: String?
) {
    suspend operator fun invoke() {
        viewModel.let {
            // Example: with sortIndex 3 and filterIndex 1, two calls load pages 2 and 3, and a
            // third call returns here at once.
            if (it.filterIndex >= it.sortIndex) return
            it.filterIndex = it.filterIndex + 1
        }

        viewModel.resourceSaveState.value = Resource.loading()

        val items = when {
            deviceModelNumber.isNullOrEmpty() -> {
                viewModel.resourceRepository.getAppDocuments(viewModel.resourceQuery, viewModel.filterIndex)
            }

            else -> {
                viewModel.resourceCache.fetchDocuments(
                    deviceModelNumber,
                    viewModel.resourceQuery,
                    viewModel.filterIndex
                )
            }
        }.sortBy(false) {
            it.displayOrder
        }.mapNotNull { document ->
            document.toDocumentFile()
        }

        // If resourcesErrorState holds no value, combined is null and the page is treated as
        // failed.
        val combined = viewModel.resourcesErrorState.value?.merge(items)

        when {
            combined == null || combined.status == LoadState.ERROR -> {
                // Rolling filterIndex back means a retry asks for the same page again.
                viewModel.filterIndex--
                viewModel.resourceSaveState.value = Resource(LoadState.ERROR, null, "Error combining data", null)
            }

            else -> {
                viewModel.resourcesErrorState.value = combined
                viewModel.resourceSaveState.value = Resource(LoadState.SUCCESS, Unit, null, null)
            }
        }
    }
}
