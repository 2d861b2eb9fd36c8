/*
 * Shows the outcome of a submitted support request, filling two text lines from the
 * activity-scoped SupportViewModel and wiring the toolbar, OK button and system back to helper
 * handlers. Because that ViewModel outlives this fragment, onDestroy resets the attachments and
 * the submit, delete and ticket results, unless the activity is only being recreated.
 */
package com.pelrotix.halo.ui.support

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.support.observers.BackPressHandler
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentSupportResultBinding
import com.pelrotix.halo.domain.support.SupportViewModel
import app.ui.handlers.DeviceTilesClickListener
import app.ui.handlers.FragmentNavigationClickListener
import androidx.navigation.fragment.NavHostFragment

class SupportResultFragment: Fragment(R.layout.fragment_support_result) {
    private val viewModel by activityViewModels<SupportViewModel>()
    val navController = lazy { NavHostFragment.findNavController(this) }

    private val viewBinding: FragmentSupportResultBinding by viewBinding(FragmentSupportResultBinding::bind)

    override fun onDestroy() {
        // During a configuration change the fragment is rebuilt and reads the ticket key again, so
        // clearing the shared results then would leave the new screen without it.
        if (!requireActivity().isChangingConfigurations) {
            viewModel.attachments.value = emptyList()
            viewModel.submitResult.value = null
            viewModel.deleteResult.value = null
            viewModel.ticketResult.value = null
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both values are read once and not observed; a missing ticket result or data leaves the
        // key null.
        viewBinding.tvReference.text = getString(R.string.support_result_reference, viewModel.ticketResult.value?.data?.key)
        viewBinding.tvUpdates.text = getString(R.string.support_result_updates, viewModel.searchQuery)

        viewBinding.tbSupport.setNavigationOnClickListener(FragmentNavigationClickListener(this, 1))
        viewBinding.btnOk.setOnClickListener(DeviceTilesClickListener(this, 2))

        val backCallback = BackPressHandler(this)
        // Tying the callback to viewLifecycleOwner removes it when this view is destroyed, so it
        // cannot outlive the screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = backCallback)
    }
}
