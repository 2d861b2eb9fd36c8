/*
 * Builds a two-tab screen for the satellite held in the activity-scoped
 * SatelliteProviderViewModel: a list tab and a DormeBexFragment tab. A ViewPager shows the tabs,
 * and TabLayoutMediator labels them from a list of titles in the same order. The toolbar's
 * navigation arrow pops the back stack, while the system back button navigates explicitly to the
 * utilities screen. Its menu toggles the checked state of the hideSatellite item. The toolbar
 * title shows the satellite name.
 */
package com.pelrotix.halo.ui.utilities.dormebex

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import app.injection.fragments.HiltSatellitesFragment
import app.dormebex.DormeBexFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentSatellitesBinding
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import androidx.navigation.fragment.NavHostFragment
import app.util2.FragmentListAdapter
import app.lornelin.TabNameConfigurator as TabTitleStrategy

class SatellitesFragment : HiltSatellitesFragment(R.layout.fragment_satellites) {
    private val viewBinding by viewBinding(FragmentSatellitesBinding::bind)
    val navController by lazy { NavHostFragment.findNavController(this) }
    val satelliteViewModel by activityViewModels<SatelliteProviderViewModel>()
    val channelsViewModel by activityViewModels<ChannelsViewModel>()
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: FragmentListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Child fragments are created anew on every view creation, and their order in the list
        // sets the tab order.
        val satelliteListFragment = SatelliteListFragment.newInstance()
        val dormeBexFragment = DormeBexFragment().apply {
            // Passes this fragment's arguments Bundle through unchanged, as the same reference.
            arguments = this@SatellitesFragment.arguments
        }

        val fragments = listOf(satelliteListFragment, dormeBexFragment)

        // Uses childFragmentManager and this fragment's lifecycle, so this fragment owns the
        // pages.
        pagerAdapter = FragmentListAdapter(fragments, childFragmentManager, lifecycle)

        // Must follow the order of fragments: index 0 labels the list and index 1 the DormeBex
        // page.
        val titles = listOf(
            getString(R.string.towers_list),
            getString(R.string.ar_view)
        )

        with(viewBinding) {
            vpSatellites.adapter = pagerAdapter

            //Attach pager to tab
            TabLayoutMediator(
                tlSatelliteTabs, vpSatellites, TabTitleStrategy(titles)
            ).attach()
        }

        // The title is the satellite name, or empty when there is none, then a space and the
        // satellites string, so with no satellite it starts with a space.
        val toolbar = viewBinding.tbSatellites
        toolbar.setNavigationOnClickListener {
            navController.popBackStack()
        }

        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.hideSatellite) {
                item.isChecked = !item.isChecked
            }
            // Every click returns true, so any menu item counts as handled, even one that is not
            // hideSatellite.
            true
        }

        activity?.onBackPressedDispatcher?.let {
            // Bound to viewLifecycleOwner, so the callback is removed with the view and does not
            // pile up when the view is recreated.
            it.addCallback(viewLifecycleOwner) {

                // Unlike the toolbar arrow, back goes to the utilities screen through a navigation
                // action rather than popping the back stack.
                navController.navigate(R.id.action_satellitesFragment_to_utilitiesFragment)
            }
        }

        // Build title
        toolbar.title =
            "${satelliteViewModel.satellite?.name ?: ""} ${getString(R.string.satellites_title)}"
    }
}
