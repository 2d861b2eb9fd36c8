/*
 * Shows the opening onboarding screen. It wires the toolbar navigation icon and the connect button
 * to listener objects that each receive this fragment and the value 1, and what each click does is
 * decided inside those listeners.
 */
package com.pelrotix.halo.ui.gamification

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.NavigationClickListener2
import app.ui.callbacks.OnboardingToolbarClickListener
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentVillageOnboardingOpeningBinding
import androidx.navigation.fragment.NavHostFragment
import app.onboarding.HiltOpeningFragment

class VillageOnboardingOpeningFragment :
    HiltOpeningFragment(R.layout.fragment_village_onboarding_opening) {

    private val viewBinding by viewBinding(FragmentVillageOnboardingOpeningBinding::bind)

    private val controller by lazy { NavHostFragment.findNavController(this) }
    /** The navigation controller, as the screen's click listeners reach it. */
    val lazyHost = lazy { NavHostFragment.findNavController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tbVillageOnboardingOpening.setNavigationOnClickListener(
            OnboardingToolbarClickListener(
                this,
                1
            )
        )

        // The listener is set in onViewCreated, so it is attached again to each newly created view
        // while holding the same fragment instance across view rebuilds.
        viewBinding.btnConnect.setOnClickListener(
            NavigationClickListener2(
                this,
                1
            )
        )
    }
}
