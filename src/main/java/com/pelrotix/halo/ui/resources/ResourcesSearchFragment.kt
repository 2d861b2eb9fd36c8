/*
 * Hosts a three-tab resource search screen: a toolbar, a search view, a ViewPager2 of list pages
 * with matching tabs, and a footer link to support. onViewCreated wires each listener, then builds
 * or reuses the three page fragments and hands them to a FragmentListAdapter. Finally it links the
 * tab layout to the pager with TabLayoutMediator. The same fragments are stored in filters, so
 * filters, the adapter list and the tab titles share one index per page.
 */
package com.pelrotix.halo.ui.resources

import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.util2.FragmentListAdapter
import app.ui.handlers.ViewMenuClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrotix.halo.R
import app.ui.binding.ContactSupportBinding
import com.pelrotix.halo.databinding.FragmentResourcesSearchBinding
import androidx.navigation.fragment.NavHostFragment
import resourcekit.FinderType
import app.resources.callbacks.LayoutMode
import resourcekit.ResourceQueryTextListener
import app.resources.callbacks.SearchToolbarMenuListener
import app.resource.ResourceCommon.ResourceType
import app.ui.bindings.ResourcesSearchTabListener

class ResourcesSearchFragment :
    Fragment(R.layout.fragment_resources_search) {


    /**
     * Empty until onViewCreated fills it with the three page fragments, so anything reading it
     * earlier sees no entries.
     */
    var filters = listOf<FinderType>()

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: FragmentListAdapter

    val viewBinding: FragmentResourcesSearchBinding by viewBinding(SearchViewBinder())

    /**
     * Held as a Lazy object, not a delegated property, so callers go through value; the controller
     * is first looked up on use, when the fragment is inside a navigation host.
     */
    val navigator = lazy {
        NavHostFragment.findNavController(this)
    }


    var displayMode = LayoutMode.LIST

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the footer text opens the support destination through the lazy navigator.
        viewBinding.lSupportFooter.contactSupportText.setOnClickListener(
            { navigator.value.navigate(R.id.supportFragment) }
        )

        viewBinding.tbResources.apply {
            setNavigationOnClickListener(
                ViewMenuClickListener(this@ResourcesSearchFragment, 1)
            )

            // The menu listener receives both the fragment and the toolbar itself.
            setOnMenuItemClickListener(
                SearchToolbarMenuListener(
                    this@ResourcesSearchFragment,
                    this
                )
            )
        }

        viewBinding.svResourceSearch.setOnQueryTextListener(
            ResourceQueryTextListener(this)
        )

        // Creation order sets the page order: 0 all, 1 documents, 2 videos. filters, the adapter
        // list and the tabs list must keep this same order. Pages the pager already holds (tags f0 to f2) are reused.
        val allFragment = childFragmentManager.findFragmentByTag("f0") as? ResourcesListFragment ?: ResourcesListFragment.newInstance(
            ResourceType.ALL
        )
        val documentsFragment = childFragmentManager.findFragmentByTag("f1") as? ResourcesListFragment ?: ResourcesListFragment.newInstance(
            ResourceType.DOCUMENT
        )
        val videosFragment = childFragmentManager.findFragmentByTag("f2") as? ResourcesListFragment ?: ResourcesListFragment.newInstance(
            ResourceType.VIDEO
        )
        // This assignment only compiles because ResourcesListFragment is a FinderType; filters and
        // the adapter hold the same instances.
        filters = listOf(
            allFragment,
            documentsFragment,
            videosFragment
        )

        // The adapter gets its own list in the same page order, and it is tied to the child
        // fragment manager and the fragment's lifecycle.
        pagerAdapter = FragmentListAdapter(
            listOf(allFragment, documentsFragment, videosFragment),
            childFragmentManager,
            lifecycle
        )

        // Titles are indexed like the pages: 0 is resources_all, 1 is the documents title and 2 is
        // resoruces_videos_title.
        val tabs = listOf(
            getString(
                R.string.resources_all
            ),
            getString(
                R.string.resources_documents_title
            ),
            getString(
                R.string.resoruces_videos_title
            )
        )

        // The adapter must be set before attach below, because TabLayoutMediator.attach throws
        // IllegalStateException if the pager has no adapter.
        viewBinding.vpResources.adapter = pagerAdapter

        // attach creates one tab per adapter item and lets the listener, which holds the title
        // list, configure each tab by position.
        TabLayoutMediator(
            viewBinding.tlResourceTabs,
            viewBinding.vpResources,
            ResourcesSearchTabListener(
                tabs
            )
        ).attach()
    }

    companion object {
        // Binds the fragment's view; the error names the first view that is missing.
        class SearchViewBinder : (Fragment) -> FragmentResourcesSearchBinding {

            /**
             * The footer is found as a plain View and wrapped with ContactSupportBinding.bind
             * before the other lookups. missingId is moved to each ID ahead of its lookup, so the
             * first null result leaves missingId naming that view.
             */
            override fun invoke(fragment: Fragment): FragmentResourcesSearchBinding {
                val root = fragment.requireView()

                val lSupportFooter = R.id.lSupportFooter
                val svResourceSearch = R.id.svResourceSearch
                val tbResources = R.id.tbResources
                val tlResourceTabs = R.id.tlResourceTabs
                val vpResources = R.id.vpResources

                var missingId = lSupportFooter
                val footer = ViewBindings.findChildViewById<View>(root, lSupportFooter)
                if (footer != null) {
                    val footerBinding = ContactSupportBinding.bind(footer)
                    missingId = svResourceSearch
                    val searchView = ViewBindings.findChildViewById<SearchView>(root, svResourceSearch)
                    if (searchView != null) {
                        missingId = tbResources
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, tbResources)
                        if (toolbar != null) {
                            missingId = tlResourceTabs
                            val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, tlResourceTabs)
                            if (tabLayout != null) {
                                missingId = vpResources
                                val pager = ViewBindings.findChildViewById<ViewPager2>(root, vpResources)
                                if (pager != null) {
                                    // the root view must be a CoordinatorLayout
                                    root as CoordinatorLayout
                                    // The arguments follow the binding's constructor order:
                                    // footer, search view, toolbar, tabs, pager.
                                    return FragmentResourcesSearchBinding(
                                        footerBinding,
                                        searchView,
                                        toolbar,
                                        tabLayout,
                                        pager
                                    )
                                }
                            }
                        }
                    }
                }
                // For example, a layout without the tab layout reaches this point with missingId
                // equal to tlResourceTabs, and the message shows that view's full resource name.
                throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(missingId)}"
                )

            }
        }

    }
}
