/*
 * Hosts three child fragments in a ViewPager2 through FragmentListAdapter, and TabLayoutMediator
 * labels each tab from a parallel list of string resources. Swiping between pages is turned off.
 * The toolbar's menu clicks and the system back press are handed to ChannelsMenuListener and
 * ChannelsBackHandler, and both receive this fragment.
 */
package com.pelrotix.halo.ui.utilities.valbeno

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentChannelsBinding
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import dormebex.DormeBexArFragment
import androidx.navigation.fragment.NavHostFragment
import app.util2.FragmentListAdapter
import valbeno.ChannelsBackHandler
import valbeno.ChannelsMenuListener
import androidx.fragment.app.Fragment

class ChannelsFragment : Fragment(R.layout.fragment_channels) {
    private val viewBinding by viewBinding(FragmentChannelsBinding::bind)

    private lateinit var pagerAdapter: FragmentListAdapter

    val viewModel: ChannelsViewModel by activityViewModels()

    val navigator by lazy { NavHostFragment.findNavController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order here must match tabTitles, because the mediator looks up each title by the
        // page's position.
        val tabs = listOf(
            ValbeNoFragment(),
            ChannelsFragment2(),
            DormeBexArFragment()
        )
        // Passing childFragmentManager and this fragment's lifecycle makes the pages children of
        // this fragment. The adapter is built again each time the view is created.
        pagerAdapter = FragmentListAdapter(tabs, childFragmentManager, lifecycle)
        val tabTitles = listOf(
            getString(R.string.towers_map),
            getString(R.string.towers_list),
            getString(R.string.ar_view)
        )

        with(viewBinding) {
            vpTowers.adapter = pagerAdapter
            // With user input disabled, the pager changes page only when a tab is selected through
            // the mediator.
            vpTowers.isUserInputEnabled = false
            TabLayoutMediator(
                tlTowerTabs,
                vpTowers
            ) { tab, position -> tab.text = tabTitles[position] }.attach()

            tbTowers.setNavigationOnClickListener { navigator.popBackStack() }
            tbTowers.setOnMenuItemClickListener(ChannelsMenuListener(this@ChannelsFragment))
        }

        // Binding the callback to viewLifecycleOwner removes it when the view is destroyed, so
        // re-creating the view does not stack extra back handlers.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressed = ChannelsBackHandler(this))
    }

}
