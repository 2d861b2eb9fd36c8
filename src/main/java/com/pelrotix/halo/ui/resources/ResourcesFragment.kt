/*
 * Presents resources in three tabs (questions, documents and videos), optionally narrowed to a
 * device model number taken from the fragment arguments. The binding is built lazily by a chain of
 * lookups; the support footer is wrapped in its own ContactSupportBinding. On each view creation,
 * onViewCreated wires the footer and the toolbar, and creates the three ResourceListFragment
 * pages. It then gives them to a pager adapter before linking the tabs to the pager. fragmentList
 * keeps only the document and video pages, while the adapter gets all three.
 */
package com.pelrotix.halo.ui.resources

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.bindings.DualBankControllerListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrotix.halo.R
import app.ui.binding.ContactSupportBinding
import com.pelrotix.halo.databinding.FragmentResourcesBinding
import app.ui.handlers.DeviceTilesClickListener
import app.ui.handlers.ToolbarClickListener
import app.resource.ResourceCommon
import app.resources.callbacks.LayoutMode
import app.resources.callbacks.LayoutModeListener
import app.resources.callbacks.ResourcesTabListener
import app.resources.callbacks.ResourcesToolbarMenuListener
import app.util2.FragmentListAdapter
import app.util2.LazyProperty

class ResourcesFragment : Fragment(R.layout.fragment_resources) {

    /**
     * The lookups run in the order footer, toolbar, tabs, pager; id always holds the view being
     * looked up, so the exception names the first one that is absent.
     */
    val viewBinding: FragmentResourcesBinding by viewBinding<ResourcesFragment, FragmentResourcesBinding> { fragment: Fragment ->
        val view = fragment.requireView()
        // Id of the view looked up last, reported when it is missing
        var id = R.id.lSupportFooter
        val supportFooter: View? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lSupportFooter)
        if (supportFooter != null) {
            // The footer is bound as soon as it is found, before the other views are checked.
            val supportFooterBinding = ContactSupportBinding.bind(supportFooter)
            id = R.id.tbResources
            val toolbar = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tbResources) as MaterialToolbar?
            if (toolbar != null) {
                id = R.id.tlResourceTabs
                val tabs = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tlResourceTabs) as TabLayout?
                if (tabs != null) {
                    id = R.id.vpResources
                    val pager = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.vpResources) as ViewPager2?
                    if (pager != null) {
                        // The cast result is discarded and only checks that the root is a
                        // CoordinatorLayout.
                        view as CoordinatorLayout
                        return@viewBinding FragmentResourcesBinding(supportFooterBinding, toolbar, tabs, pager)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: FragmentListAdapter
    var fragmentList: List<LayoutModeListener> = emptyList()
    var displayMode = LayoutMode.LIST

    // Read from the fragment arguments
    val deviceModelNumber: String? by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("model_number")
        // A missing arguments bundle or a missing key yields null; a stored value that is not a
        // String, such as an Int, throws here.
        if (value != null && value !is String) {
            throw ClassCastException("Property model_number has different class type")
        }
        value as String?
    }
    /**
     * Kotlin's lazy means findNavController runs only on the first navigator.value, after the
     * fragment is in its nav host.
     */
    val navigator = lazy {
        androidx.navigation.fragment.NavHostFragment.findNavController(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tabHeader.contactSupportText.setOnClickListener(DeviceTilesClickListener(this, 1))

        viewBinding.toolbar.run {
            setNavigationOnClickListener(ToolbarClickListener(this@ResourcesFragment, 2))
            // The resources_mode menu item is hidden, so its action is not offered from this
            // screen.
            menu.findItem(R.id.resources_mode).run {
                isVisible = false
            }
            setOnMenuItemClickListener(ResourcesToolbarMenuListener(this@ResourcesFragment, this))
            // A null or empty model number gives resources_title; any non-empty value gives
            // resources_and_help_title.
            setTitle(
                if (deviceModelNumber.isNullOrEmpty())
                    getString(R.string.resources_title)
                else
                    getString(R.string.resources_and_help_title)
            )
        }

        // New page fragments are created each time the view is created, and every page gets the
        // same model number.
        val questionFragment = ResourceListFragment.newInstance(ResourceCommon.ResourceType.QUESTION, deviceModelNumber)
        val documentFragment = ResourceListFragment.newInstance(ResourceCommon.ResourceType.DOCUMENT, deviceModelNumber)
        val videoFragment = ResourceListFragment.newInstance(ResourceCommon.ResourceType.VIDEO, deviceModelNumber)

        // The question page is left out of fragmentList, although all three pages go to the
        // adapter.
        fragmentList = listOf(documentFragment, videoFragment)
        pagerAdapter = FragmentListAdapter(
            listOf(questionFragment, documentFragment, videoFragment),
            childFragmentManager,
            lifecycle
        )

        // The titles must follow the adapter's page order: index 0 for questions, 1 for documents,
        // 2 for videos.
        val tabList = listOf(
            R.string.resources_question_title,
            R.string.resources_documents_title,
            R.string.resoruces_videos_title
        ).map { getString(it) }

        viewBinding.pager.run {
            adapter = pagerAdapter
        }

        // attach needs the pager to have an adapter already, which is why the adapter is set
        // first. The tab titles are supplied to the mediator through DualBankControllerListener.
        TabLayoutMediator(
            viewBinding.tabs,
            viewBinding.pager,
            DualBankControllerListener(tabList)
        ).attach()

        // The listener gets both this fragment and the binding, so it runs for tab selections on
        // the current view.
        viewBinding.tabs.addOnTabSelectedListener(ResourcesTabListener(this, viewBinding))
    }

}
