/*
 * Shows a page of resource results in one RecyclerView that switches between a one-column list and
 * a two-column grid. newInstance stores the resource type in the arguments, and onViewCreated
 * reads it back to pick the empty-state text, builds both adapters and applies the current mode.
 * The host can call changeMode at any time to swap the layout manager and adapter. If that happens
 * before the adapters exist or while the fragment is detached, the exception stays inside
 * updateLayoutManager and only a warning is logged. openExternalLink hands a link to whatever app
 * handles ACTION_VIEW and shows a toast when none does.
 */
package com.pelrotix.halo.ui.resources

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentResourcePageBinding
import app.resource.ResourceCommon
import logging.Logger2
import app.util2.FragmentDialogs
import app.util2.LazyProperty
import app.ui.resources.ResourceGridAdapter
import app.ui.resources.ResourceListAdapter
import app.resources.callbacks.AltResultTextLambda
import resourcekit.FinderType
import app.resources.callbacks.LayoutMode
import app.resources.callbacks.ResultTextLambda
import app.resources.callbacks.ScrollEndListener

class ResourcesFragment3 : Fragment(R.layout.fragment_resource_page), FinderType {

    private val viewBinding by viewBinding(FragmentResourcePageBinding::bind)
    /**
     * Falls back to ALL when there are no arguments or no RESULT_TYPE key, and throws
     * ClassCastException when something else, such as a String, was stored under that key.
     */
    private val currentResultType: ResourceCommon.ResourceType by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get(RESULT_TYPE) ?: ResourceCommon.ResourceType.ALL
        if (value !is ResourceCommon.ResourceType) {
            throw ClassCastException("Property RESULT_TYPE has different class type")
        }
        value
    }

    private lateinit var resourcesGridAdapter: ResourceGridAdapter
    private lateinit var resourcesListAdapter: ResourceListAdapter
    /**
     * Assigning mode directly does not rebuild the RecyclerView; only changeMode and onViewCreated
     * apply it.
     */
    var mode = LayoutMode.LIST

    override fun changeMode(mode: LayoutMode) {
        this.mode = mode
        updateLayoutManager()
    }

    /**
     * Each call installs a new layout manager and switches adapters, so the list and grid never
     * share one adapter.
     */
    private fun updateLayoutManager() {
        try {
            val binding = viewBinding
            val recyclerView = binding.resourceList

            if (mode == LayoutMode.LIST) {
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                recyclerView.adapter = resourcesListAdapter
            } else {
                // The second argument is the span count, which gives two columns.
                recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                recyclerView.adapter = resourcesGridAdapter
            }
        } catch (ex: Exception) {
            Logger2.instance.warning("Fragment is not active: $ex")
        }
    }

    override fun onRefresh() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters are created only here, so changeMode called earlier fails on the lateinit
        // fields and falls into the catch.
        resourcesGridAdapter = ResourceGridAdapter(ResultTextLambda(this))
        resourcesListAdapter = ResourceListAdapter(AltResultTextLambda(this))
        val binding = viewBinding

        // DOCUMENT and VIDEO get their own empty text, while ALL or any other type gets the
        // generic message.
        binding.emptyText.text = when (currentResultType) {
            ResourceCommon.ResourceType.DOCUMENT -> getString(R.string.resources_no_documents)
            ResourceCommon.ResourceType.VIDEO -> getString(R.string.resources_no_videos)
            else -> getString(R.string.resources_nothing_found)
        }

        binding.resourceList.addOnScrollListener(ScrollEndListener())

        when (currentResultType) {
            ResourceCommon.ResourceType.DOCUMENT -> Unit
            ResourceCommon.ResourceType.VIDEO -> Unit
            else -> Unit
        }

        // This comes last so both adapters exist; if changeMode(GRID) ran before the view was
        // created, mode already holds GRID and the grid is applied here.
        updateLayoutManager()
    }

    fun openExternalLink(link: String) = openExternalLink(this, link)

    companion object {

        private const val RESULT_TYPE = "RESULT_TYPE"

        @JvmStatic
        fun openExternalLink(fragment: ResourcesFragment3, link: String) {
            // Uri.parse does not validate the string, so a link that no app can open only shows up
            // as ActivityNotFoundException.
            val location: Uri = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, location)

            try {
                fragment.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Logger2.instance.debug("No app found for link: $link")
                // The link is passed as the format argument, so the toast names the link that
                // could not be opened.
                FragmentDialogs.showFormattedToast(
                    fragment,
                    R.string.resources_no_app_found,
                    arrayOf<Any?>(link)
                )
            }
        }

        // The enum is put into the bundle as a Serializable, and that is how currentResultType
        // gets it back through arguments.get.
        fun newInstance(resultType: ResourceCommon.ResourceType): ResourcesFragment3 {
            return ResourcesFragment3().apply {
                arguments = bundleOf(
                    RESULT_TYPE to resultType
                )
            }
        }
    }
}

/** The same results page under the name the search screen gives it. */
typealias ResourcesListFragment = ResourcesFragment3
