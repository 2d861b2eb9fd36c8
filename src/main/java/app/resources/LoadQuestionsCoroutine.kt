/*
 * Loads the first page of questions, wraps each one as a QUESTION-type ResourceCommon and
 * publishes the list in resourcesState, kept apart from the documents' resourcesErrorState.
 * pageSize and pageIndex are reset to 1 before the fetch.
 */
package app.resources

import app.resource.ResourceCommon
import com.pelrotix.halo.domain.resources.ResourcesViewModel
import logging.Logger2 as Logger
import app.util2.Resource
import app.util2.mapNotNull
import app.util2.sortBy

class LoadQuestionsCoroutine(
    private val viewModel: ResourcesViewModel,
    private val deviceModelNumber: String?,
) {
    suspend operator fun invoke() {
        viewModel.resourcesState.value = Resource.loading()

        viewModel.apply {
            pageSize = 1
            pageIndex = 1
        }

        val items = when {
            deviceModelNumber.isNullOrEmpty() -> {
                Logger.log("No Device Model Number, requesting app questions")
                viewModel.resourceRepository.getAppQuestions(viewModel.resourceQuery, 1)
            }
            else -> {
                Logger.log("Device Model Number, requesting device questions")
                viewModel.resourceCache.fetchQuestions(deviceModelNumber, viewModel.resourceQuery, 1)
            }
        }.sortBy(false) {
            it.displayOrder
        }.mapNotNull { question ->
            ResourceCommon(
                question.id,
                ResourceCommon.ResourceType.QUESTION,
                question.title,
                question.displayOrder,
                question.description,
                null,
                null,
                null,
                question.content
            )
        }

        // pageIndex ends as the page total when meta is present, for example 5 for five pages, and
        // stays 1 otherwise. pageSize stays 1.
        items.data?.meta?.let { viewModel.pageIndex = it.pagination.totalPages }
        // The list is published whatever its status, so an error result replaces any earlier
        // questions.
        viewModel.resourcesState.value = items
    }
}
