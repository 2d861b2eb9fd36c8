/*
 * Shows one device's data plan: it reads the device identifier and SIM ICCID from the fragment
 * arguments, registers observers on the view model's planDetails and activePlan data, then starts
 * a plan load in the view model's scope on its background dispatcher. bindPlanDetails turns a
 * DevicePlan into the recurring-payment label, the renewal or expiry text and the cancel button's
 * visibility. The toolbar, menu, cancel button and a link inside the settings hint are each
 * handled by a listener object that receives this fragment. showError shows a toast and then
 * leaves the screen.
 */
package com.pelrotix.halo.ui.settings.weldebex

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.billing3.TreasuryDevicePlan
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.NavigationClickListener
import app.ui.callbacks.SettingsClickListener
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentDataPlanDetailsBinding
import com.pelrotix.halo.domain.settings.weldebex.WeldeBexViewModel
import kotlinx.coroutines.launch
import app.weldebex.ui.BaseFragment as DataPlanBaseFragment
import app.weldebex.ui.DataPlanDetailsCancelObserver
import app.weldebex.ui.DataPlanDetailsObserver
import app.weldebex.ui.MembershipsLinkSpan
import com.pelrotix.halo.ui.settings.weldebex.WeldeBexMenuListener as SessionCallbackAdapter
import app.celldata.PlanUsageLoader as LoadPlanDetailsTask
import androidx.navigation.fragment.NavHostFragment
import app.util2.FragmentDialogs
import app.util2.LazyProperty

class DataPlanDetailsFragment : DataPlanBaseFragment(R.layout.fragment_data_plan_details) {

    val viewBinding: FragmentDataPlanDetailsBinding by viewBinding(FragmentDataPlanDetailsBinding::bind)

    // Arguments fall back to an empty string when missing and must be strings otherwise
    val planIccid: String by LazyProperty { thisRef: Fragment ->
        val argument = thisRef.arguments?.get("PLAN_ICCID") ?: ""
        if (argument !is String) {
            throw ClassCastException("Property PLAN_ICCID has different class type")
        }
        argument
    }
    val deviceIdentifier: String by LazyProperty { thisRef: Fragment ->
        val argument = thisRef.arguments?.get("device_identifier") ?: ""
        if (argument !is String) {
            throw ClassCastException("Property device_identifier has different class type")
        }
        argument
    }
    /**
     * Resolved on first use, so the lookup runs only once the fragment is attached to a navigation
     * host.
     */
    val navController by lazy { NavHostFragment.findNavController(this) }

    /**
     * Passing this fragment as owner scopes the view model to this screen, so coroutines in its
     * viewModelScope end when the screen is gone for good.
     */
    val viewModel: WeldeBexViewModel by viewModels({ this })

    /** The view binding, for the screen's observers. */
    val binding: FragmentDataPlanDetailsBinding get() = viewBinding

    /**
     * Auto-renew decides both the label and whether the renewal line and cancel button show at
     * all.
     */
    fun bindPlanDetails(devicePlan: TreasuryDevicePlan.DevicePlan) {
        with(viewBinding) {
            val isAutoRenew = devicePlan.isAutoRenew

            tvRecurringPayments.text = getString(
                if (isAutoRenew) R.string.data_plan_recurring_enabled
                else R.string.data_plan_recurring_disabled
            )

            tvRenewsAt.isVisible = isAutoRenew
            btnCancelPlan.isVisible = isAutoRenew

            val expiresAt = devicePlan.expiresAt
            // Formatted as full month name and two-digit day, for example "March 05"; stays null
            // when there is no expiry date.
            val formattedEndDate = expiresAt?.toString("MMMM dd")

            // Branch order matters: a past expiry date wins over auto-renew, so an auto-renewing
            // plan that expired yesterday shows the expired text, not the renewal text.
            tvRenewsAt.text = when {
                expiresAt == null -> getString(R.string.data_plan_expires_null)
                expiresAt.isBeforeNow -> getString(R.string.data_plan_expired_at, formattedEndDate)
                isAutoRenew -> getString(R.string.data_plan_renews_at, formattedEndDate)
                else -> getString(R.string.data_plan_expires_at, formattedEndDate)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            tbDataPlanDetails.setNavigationOnClickListener(
                NavigationClickListener(this@DataPlanDetailsFragment, 2)
            )

            tbDataPlanDetails.setOnMenuItemClickListener(SessionCallbackAdapter(this@DataPlanDetailsFragment))

            with(viewModel) {
                planDetails.observe(viewLifecycleOwner, Observer(DataPlanDetailsObserver(this@DataPlanDetailsFragment)))
                activePlan.observe(viewLifecycleOwner, Observer(DataPlanDetailsCancelObserver(this@DataPlanDetailsFragment)))
            }

            btnCancelPlan.setOnClickListener(SettingsClickListener(this@DataPlanDetailsFragment, 1))

            val spannable = SpannableString(getString(R.string.data_plan_settings_hint))

            // The link span covers the whole second string and nothing of the first, so only the
            // appended part is clickable.
            val customSpan = SpannableString(getString(R.string.data_plan_settings_link_part)).also {
                it.setSpan(MembershipsLinkSpan(this@DataPlanDetailsFragment), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Joined as hint, one space, then the link part.
            val finalString = SpannableStringBuilder(spannable).append(" ").append(customSpan)

            // Without a link movement method the clickable span would not receive taps.
            tvPlanSettingsHint.movementMethod = LinkMovementMethod.getInstance()
            tvPlanSettingsHint.text = SpannableString.valueOf(finalString)

            // Loads the plan of this device and SIM in the view model's scope
            val weldeBexViewModel = viewModel
            // Runs after the observers above are attached, so results posted by the load reach
            // this screen.
            weldeBexViewModel.viewModelScope.launch(weldeBexViewModel.dispatchers.background(), block = LoadPlanDetailsTask(weldeBexViewModel, deviceIdentifier, planIccid, null))
        }
    }

    companion object {
        @JvmStatic
        fun showError(fragment: DataPlanDetailsFragment) {
            FragmentDialogs.showFormattedToast(fragment, R.string.data_plan_error, emptyArray<Any>(), 1)
            // Popping the back stack after the toast leaves this screen rather than showing an
            // empty plan.
            fragment.navController.popBackStack()
        }
    }
}
