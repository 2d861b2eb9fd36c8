/*
 * Shows the available plans in three lists, lets the user pick at most one, and then moves on to
 * activation with that plan and the fragment's arguments. onViewCreated wires the toolbar, the
 * continue button and the phone link. It observes submitState, fills the lists through
 * PlanListStateHandler and then requests the plans. Selection lives both in selectedPlan and in
 * each item's isSelected flag across all three adapters, and onPlanClicked keeps these in step.
 */
package com.pelrotix.halo.ui.settings.weldebex.syleno

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentSyleNoSelectPlanTypeBinding
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import app.billing3.Plan
import dagger.hilt.android.AndroidEntryPoint
import weldebex.SinglePlanAdapter
import delegates.ArgumentDelegate

@AndroidEntryPoint
class SyleNoSelectPlanFragment :
    syleno.SyleNoSelectPlanFragmentBase(R.layout.fragment_add_cell_data_select_plan_type) {
    /**
     * Resolved on first use, which only happens inside click listeners, so the view already exists
     * by then.
     */
    val lazyFragmentHelper = lazy { findNavController() }
    private val viewBinding by viewBinding(FragmentSyleNoSelectPlanTypeBinding::bind)
    private val viewModel: SyleNoViewModel by viewModels()
    /**
     * If the arguments or the key are missing, this yields an empty string; a value that is not a
     * String throws ClassCastException.
     */
    val deviceIdentifier: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_identifier") ?: ""
        if (value !is String) {
            throw ClassCastException("Property device_identifier has different class type")
        }
        value
    }
    val devicePlanIccid: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(PLAN_ICCID) ?: ""
        if (value !is String) {
            throw ClassCastException("Property PLAN_ICCID has different class type")
        }
        value
    }
    val devicePlanSlug: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(PLAN_SLUG) ?: ""
        if (value !is String) {
            throw ClassCastException("Property PLAN_SLUG has different class type")
        }
        value
    }
    /**
     * All three adapters share one click callback, so a click in any list updates the selection in
     * every list.
     */
    val firstPlanAdapter = SinglePlanAdapter(::onPlanClicked)
    val secondPlanAdapter = SinglePlanAdapter(::onPlanClicked)
    val thirdPlanAdapter = SinglePlanAdapter(::onPlanClicked)

    /**
     * Stays null while nothing is picked; continue then passes an empty name and a null plan.
     */
    var selectedPlan: Plan? = null

    /** The view binding, for the plan list's handler. */
    val binding: FragmentSyleNoSelectPlanTypeBinding get() = viewBinding

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tbSyleNo.setNavigationOnClickListener {
            lazyFragmentHelper.value.popBackStack()
        }
        viewBinding.tbSyleNo.setOnMenuItemClickListener {
            requireActivity().finish()
            true
        }
        viewBinding.btnContinue.setOnClickListener {
            // Arguments go in this order: device identifier, plan name (or empty), ICCID, slug,
            // plan object.
            lazyFragmentHelper.value.navigate(
                SyleNoSelectPlanFragmentDirections.syleNoActivate(
                    deviceIdentifier,
                    selectedPlan?.name ?: "", devicePlanIccid, devicePlanSlug, selectedPlan
                )
            )
        }
        // The shown text is used as the number; ACTION_DIAL only opens the dialer without placing
        // a call.
        viewBinding.tvContactPhone.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    "tel:${viewBinding.tvContactPhone.text}".toUri()
                )
            )
        }
        // Each emission hides the loading indicator before the handler, which reaches the views
        // through binding, applies the plan state.
        viewModel.submitState.observe(viewLifecycleOwner) { plans ->
            viewBinding.lsLoading.isVisible = false
            syleno.PlanListStateHandler(this)(plans)
        }
        // The US/Canada list uses thirdPlanAdapter, US-only uses firstPlanAdapter and Canada uses
        // secondPlanAdapter, so the order here does not follow the adapter names.
        viewBinding.rvPlansUSCanada.adapter = thirdPlanAdapter
        viewBinding.rvPlansUSCanada.layoutManager = LinearLayoutManager(requireContext())

        viewBinding.rvPlansUSOnly.adapter = firstPlanAdapter
        viewBinding.rvPlansUSOnly.layoutManager = LinearLayoutManager(requireContext())

        viewBinding.rvPlansCanada.adapter = secondPlanAdapter
        viewBinding.rvPlansCanada.layoutManager = LinearLayoutManager(requireContext())

        // Requested only after the observer and adapters are in place, so the first result has
        // lists to land in.
        viewModel.getAvailablePlans(
            devicePlanSlug,
            deviceIdentifier
        )
    }

    // Clicking the selected plan clears the selection; any other plan becomes the only selected one.
    private fun onPlanClicked(selectedPlan: Plan) {

        // The clicked item's own flag decides between clearing and selecting.
        if (selectedPlan.isSelected) {
            firstPlanAdapter.currentList.forEach { it.isSelected = false }
            thirdPlanAdapter.currentList.forEach { it.isSelected = false }
            secondPlanAdapter.currentList.forEach { it.isSelected = false }
            this.selectedPlan = null
            viewBinding.btnContinue.isEnabled = false
        } else {
            this.selectedPlan = selectedPlan
            // Each item is compared with the clicked plan; for example, if A was selected and B is
            // clicked, A becomes false and B becomes true.
            firstPlanAdapter.currentList.forEach { it.isSelected = it == selectedPlan }
            thirdPlanAdapter.currentList.forEach { it.isSelected = it == selectedPlan }
            secondPlanAdapter.currentList.forEach { it.isSelected = it == selectedPlan }
            viewBinding.btnContinue.isEnabled = true
        }

        // The items were changed in place, so the lists are redrawn in full rather than relying on
        // a new list submission.
        firstPlanAdapter.notifyDataSetChanged()

        thirdPlanAdapter.notifyDataSetChanged()

        secondPlanAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * These are argument keys; the device identifier is read with a literal key instead.
         */
        const val PLAN_ICCID = "PLAN_ICCID"
        const val PLAN_SLUG = "PLAN_SLUG"
    }
}
