/*
 * Sets up the call-sign step of the village onboarding. Once the view exists, it wires the
 * toolbar, the icon on the call-sign field and the confirm button to listener objects that each
 * receive this fragment. It then subscribes two observers to the view model's call-sign and busy
 * states and starts a call-sign lookup on the view model's own scope.
 */
package com.pelrotix.halo.ui.gamification

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentVillageOnboardingCallSignBinding
import com.pelrotix.halo.domain.gamification.VillageOnboardingCallSignViewModel
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import onboarding.callSignLookup
import app.onboarding.CallSignNavigationObserver
import app.onboarding.CallSignResetLambda
import app.onboarding.CallSignStateObserver
import app.onboarding.CallSignSubmitListener
import app.onboarding.FragmentClickListener
import app.onboarding.HiltCallSignFragment

class VillageOnboardingCallSignFragment :
    HiltCallSignFragment(R.layout.fragment_village_onboarding_call_sign) {
    /**
     * The delegate binds this to the fragment's view, so it is only usable between onViewCreated
     * and onDestroyView; the public binding getter below hands out this same instance.
     */
    private val viewBinding by viewBinding(FragmentVillageOnboardingCallSignBinding::bind)
    val binding: FragmentVillageOnboardingCallSignBinding get() = viewBinding

    /**
     * This is a Lazy object rather than a delegated property, so readers go through value, and the
     * navigation-controller lookup runs only on that first read, when the fragment must already
     * sit in a navigation host.
     */
    val lazyHost = lazy { NavHostFragment.findNavController(this) }

    val viewModel: VillageOnboardingCallSignViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tbVillageOnboardingCallSign.setNavigationOnClickListener(FragmentClickListener(this, 0))
        val binding: FragmentVillageOnboardingCallSignBinding = viewBinding
        binding.rivCallSign.setIconDrawableResource(R.drawable.ic_random)
        binding.rivCallSign.setIconVisible(true)
        binding.rivCallSign.setIconClickAction(CallSignResetLambda(this))
        binding.btnConfirm.setOnClickListener(CallSignSubmitListener(binding, this))
        // Observing with viewLifecycleOwner removes both observers when the view is destroyed, so
        // a recreated view does not stack duplicate observers.
        viewModel.callSignState.observe(viewLifecycleOwner, Observer(CallSignStateObserver(this)))
        viewModel.busyState.observe(viewLifecycleOwner, Observer(CallSignNavigationObserver(this)))

        // The lookup runs on viewModelScope with the background dispatcher, so it is tied to the
        // view model's life rather than the view's and outlives a view rebuild; it is started
        // again each time onViewCreated runs.
        viewModel.viewModelScope.launch(viewModel.dispatchers.background()) { viewModel.callSignLookup() }
    }
}
