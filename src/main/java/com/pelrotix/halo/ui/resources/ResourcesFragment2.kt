package com.pelrotix.halo.ui.resources

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.resource.ResourceCommon
import app.resources.FetchDocumentUrlCoroutine
import app.resources.callbacks.DownloadStateHandler
import app.resources.callbacks.ItemClickHandler
import app.resources.callbacks.ItemSelectedHandler
import app.resources.callbacks.LayoutMode
import app.resources.callbacks.LayoutModeListener
import app.resources.callbacks.LoadingIndicatorToggle
import app.resources.callbacks.LoadingIndicatorUpdater
import app.resources.callbacks.LoadingVisibilityUpdater
import app.resources.callbacks.ResourceGridRenderer
import app.resources.callbacks.ResourceListRenderer
import app.resources.callbacks.ResourceStateRenderer
import app.resources.callbacks.ScrollLoadMoreListener
import app.ui.resources.ResourceGridAdapter
import app.ui.resources.ResourceListAdapter
import app.util2.FragmentDialogs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentResourceListBinding
import com.pelrotix.halo.domain.resources.ResourcesViewModel
import kotlinx.coroutines.launch

/** The same page under the name ResourcesFragment gives it. */
typealias ResourceListFragment = ResourcesFragment2

/**
 * One page of the resources screen: the questions, documents or videos of the app or of a device
 * model, as a list or a grid. The first page loads when the page is shown and the next one when
 * the list is scrolled to its end. A question opens in ResourcesQuestionFragment, a video in the
 * app that plays its address, and a document is downloaded by ResourceDownloaderService.
 */
class ResourcesFragment2 : Fragment(R.layout.fragment_resource_list), LayoutModeListener {

    val binding by viewBinding(FragmentResourceListBinding::bind)

    val viewModel: ResourcesViewModel by activityViewModels()

    val pageType2: ResourceCommon.ResourceType
        get() = arguments?.getSerializable(RESOURCE_TYPE) as ResourceCommon.ResourceType? ?: ResourceCommon.ResourceType.DOCUMENT

    val deviceModelNumber3: String?
        get() = arguments?.getString(MODEL_NUMBER)

    lateinit var resourcesListAdapter: ResourceListAdapter
    lateinit var resourcesGridAdapter: ResourceGridAdapter

    private var mode = LayoutMode.LIST

    override fun onLayoutModeChanged(mode: LayoutMode) {
        this.mode = mode
        if (view != null) updateLayout()
    }

    /** Questions are always a list; documents and videos follow the mode, two columns in a grid. */
    fun updateLayout() {
        val list = binding.rvResources
        if (mode == LayoutMode.LIST || pageType2 == ResourceCommon.ResourceType.QUESTION) {
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = resourcesListAdapter
        } else {
            list.layoutManager = GridLayoutManager(requireContext(), 2)
            list.adapter = resourcesGridAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resourcesListAdapter = ResourceListAdapter(ItemClickHandler(this))
        resourcesGridAdapter = ResourceGridAdapter(ItemSelectedHandler(this))
        updateLayout()
        binding.rvResources.addOnScrollListener(ScrollLoadMoreListener(this))
        when (pageType2) {
            ResourceCommon.ResourceType.QUESTION -> {
                viewModel.resourcesState.observe(viewLifecycleOwner, ResourceListRenderer(this))
                viewModel.resourceDetailState.observe(viewLifecycleOwner, LoadingIndicatorToggle(this))
            }
            ResourceCommon.ResourceType.VIDEO -> {
                viewModel.resourcesLoadingState.observe(viewLifecycleOwner, ResourceGridRenderer(this))
                viewModel.resourceDeleteState.observe(viewLifecycleOwner, LoadingVisibilityUpdater(this))
            }
            else -> {
                viewModel.resourcesErrorState.observe(viewLifecycleOwner, ResourceStateRenderer(this))
                viewModel.resourceSaveState.observe(viewLifecycleOwner, LoadingIndicatorUpdater(this))
                // Only the documents page downloads, so one download starts per tap.
                viewModel.resourceItemState.observe(viewLifecycleOwner, DownloadStateHandler(this))
            }
        }
        viewModel.viewModelScope.launch(viewModel.dispatchers.strings) {
            viewModel.loadFirstPage(pageType2, deviceModelNumber3)
        }
    }

    companion object {
        private const val RESOURCE_TYPE = "RESOURCE_TYPE"
        private const val MODEL_NUMBER = "MODEL_NUMBER"

        fun newInstance(type: ResourceCommon.ResourceType, deviceModelNumber: String?) = ResourcesFragment2().apply {
            arguments = bundleOf(RESOURCE_TYPE to type, MODEL_NUMBER to deviceModelNumber)
        }

        @JvmStatic
        fun handleResourceClick(fragment: ResourcesFragment2, resource: ResourceCommon) {
            when (resource.type) {
                ResourceCommon.ResourceType.QUESTION -> fragment.findNavController().navigate(
                    R.id.ResourcesQuestionFragment,
                    bundleOf("QUESTION_TITLE" to resource.title, "QUESTION_CONTENT" to resource.content)
                )
                ResourceCommon.ResourceType.VIDEO -> resource.url?.let { address ->
                    try {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
                    } catch (e: ActivityNotFoundException) {
                        FragmentDialogs.showFormattedToast(fragment, R.string.resources_no_app_found, address)
                    }
                }
                else -> {
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch(viewModel.dispatchers.strings) {
                        FetchDocumentUrlCoroutine(viewModel, fragment.deviceModelNumber3, resource)()
                    }
                }
            }
        }
    }
}
