/*
 * Requests more content once the list rests at its bottom. On each scroll-state change it checks
 * three things: the view cannot scroll further down, the view is idle, and resourceSaveState is
 * not LOADING. It then launches the loader that matches pageType2 on the view model's scope with
 * dispatchers.strings. QUESTION loads questions, DOCUMENT loads documents, and any other type
 * loads videos. super is called last in every case.
 */
package app.resources.callbacks

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.ui.resources.ResourcesFragment2
import kotlinx.coroutines.launch
import app.resource.ResourceCommon
import app.util2.LoadState

class ScrollLoadMoreListener(
    private val fragment: ResourcesFragment2
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        with(fragment) {
            // Check whether we need to fetch more content.
            if (!recyclerView.canScrollVertically(1)) {
                // The check reads the view's own scrollState; it does not use newState.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A null value or null status counts as not loading, so the fetch goes ahead.
                    val fetchMoreResources = viewModel.resourceSaveState.value?.status != LoadState.LOADING

                    if (fetchMoreResources) {
                        when (pageType2) {
                            ResourceCommon.ResourceType.QUESTION -> {
                                val model = viewModel
                                // viewModel and deviceModelNumber3 are read into locals before
                                // launch, so the coroutine uses the values from scroll time.
                                val modelNumber = deviceModelNumber3
                                model.viewModelScope.launch(model.dispatchers.strings) {
                                    model.loadQuestions(modelNumber)
                                }
                            }
                            ResourceCommon.ResourceType.DOCUMENT -> {
                                val model = viewModel
                                val modelNumber = deviceModelNumber3
                                model.viewModelScope.launch(model.dispatchers.strings) {
                                    model.loadDocuments(modelNumber)
                                }
                            }
                            else -> {
                                val model = viewModel
                                val modelNumber = deviceModelNumber3
                                model.viewModelScope.launch(model.dispatchers.strings) {
                                    model.loadVideos(modelNumber)
                                }
                            }
                        }

                    }
                }
            }
        }

        super.onScrollStateChanged(recyclerView, newState)
    }
}
