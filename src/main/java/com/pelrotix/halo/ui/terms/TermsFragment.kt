/*
 * Shows a terms screen fed by two TermsViewModel streams, each passed to a handler that receives
 * this fragment. Accept asks the view model to accept the terms, and both the toolbar's up arrow
 * and the system back button navigate up.
 */
package com.pelrotix.halo.ui.terms

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import halo.ui.terms.TermsAcceptHandler
import halo.ui.terms.TermsStateHandler
import com.pelrotix.halo.databinding.FragmentTermsBinding
import com.pelrotix.halo.domain.terms.TermsViewModel
import dagger.hilt.android.AndroidEntryPoint
import androidx.navigation.fragment.NavHostFragment

@AndroidEntryPoint
class TermsFragment : halo.ui.terms.TermsFragmentBase(R.layout.fragment_terms) {

    /**
     * requireView throws if this is read before onViewCreated or after the view is destroyed.
     */
    private val viewBinding by viewBinding { fragment: TermsFragment ->
        FragmentTermsBinding.bind(fragment.requireView())
    }
    /** The screen's views, under the name its state handlers (halo.ui.terms) read them by. */
    val binding get() = viewBinding

    val viewModel: TermsViewModel by viewModels()

    val navController by lazy { NavHostFragment.findNavController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so a re-created view does not stack up observers.
        viewModel.termsState.observe(viewLifecycleOwner, TermsStateHandler(this))
        viewModel.acceptState.observe(viewLifecycleOwner, TermsAcceptHandler(this))
        viewBinding.btnAccept.setOnClickListener { viewModel.acceptTerms() }
        viewBinding.tbTerms.setNavigationOnClickListener { navController.navigateUp() }
        // Active only while the view is started, and replaces the default back behaviour with
        // navigateUp.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navController.navigateUp()
        }
        // Runs on every view creation, after both observers are attached.
        viewModel.loadTerms()
    }

}
