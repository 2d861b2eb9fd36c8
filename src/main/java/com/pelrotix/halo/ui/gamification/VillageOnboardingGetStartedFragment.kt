/*
 * Shows the get-started onboarding screen: a view pager of onboarding pages linked to a tab
 * indicator, plus close and get-started buttons. Each of the two buttons gets a listener object
 * built from this fragment and the value 1.
 */
package com.pelrotix.halo.ui.gamification

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.NavigationClickListener
import app.ui.callbacks.OnboardingClickListener
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentVillageOnboardingGetStartedBinding
import androidx.navigation.fragment.NavHostFragment
import app.onboarding.GetStartedTabListener
import app.onboarding.HiltGetStartedFragment
import app.onboarding.OnboardingPagerAdapter

class VillageOnboardingGetStartedFragment :
    HiltGetStartedFragment(R.layout.fragment_village_onboarding_get_started) {
    private val viewBinding by viewBinding(FragmentVillageOnboardingGetStartedBinding::bind)

    private val controller by lazy { NavHostFragment.findNavController(this) }
    /** The navigation controller, as the screen's click listeners reach it. */
    val lazyHost = lazy { NavHostFragment.findNavController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is read once into a local so that the adapter and the tab mediator are set
        // up on the same view hierarchy.
        val binding: FragmentVillageOnboardingGetStartedBinding = viewBinding
        binding.vpVillageInfo.adapter = OnboardingPagerAdapter()
        // The mediator's attach needs the pager's adapter set first, which the line above does;
        // GetStartedTabListener is called once per page to configure that page's tab.
        TabLayoutMediator(binding.tlVillageInfo, binding.vpVillageInfo, GetStartedTabListener()).attach()
        viewBinding.ivClose.setOnClickListener(
            NavigationClickListener(
                this,
                1
            )
        )
        viewBinding.btnGetStarted.setOnClickListener(
            OnboardingClickListener(
                this,
                1
            )
        )
    }
}
