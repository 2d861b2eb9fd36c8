/*
 * Shows the checkout for one data plan passed in the fragment arguments, and keeps a running price
 * total on screen. onViewCreated takes the plan's price as the subtotal and wires the toolbar,
 * buttons, switch and coupon field to listener classes that are given this fragment. It then
 * renders the plan details, observes the view model's LiveData and starts its loads. The listeners
 * and observers share the mutable price and selection fields, reaching them through the alias
 * properties. They call updateTotals to recompute the total and refresh the price lines and pay
 * button.
 */
package com.pelrotix.halo.ui.settings.weldebex.syleno

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.FragmentClickHandler2
import app.ui.callbacks.MultiFragmentClickHandler
import syleno.SyleNoCheckoutFragmentBase
import syleno.AmountStateObserver as BalanceHandler
import syleno.CheckoutStateObserver as CellDataHandler
import syleno.CouponApplyAction as CouponClickAction
import syleno.SwitchStateObserver as LoadingHandler
import syleno.CheckoutClickListener as PayClickListener
import syleno.PaymentStateHandler as PaymentProfilesHandler
import syleno.CouponStateObserver as SelectedPlanHandler
import syleno.CheckoutStateHandler as ShippingAddressesHandler
import syleno.SubscriptionToggleListener as SignUpAndSaveChangeListener
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.CheckoutBinding as FragmentSyleNoCheckoutBinding
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import app.billing3.Plan
import app.domain.CouponCodeDomain
import mapstyle.ActionClickListener
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoMenuListener as MenuItemClickHandler
import androidx.navigation.fragment.NavHostFragment
import app.util2.LazyProperty
import java.util.Locale

class SyleNoCheckoutFragment : SyleNoCheckoutFragmentBase(R.layout.fragment_add_cell_data_checkout) {
    /**
     * Scoped to this fragment, so the observers and the listeners reached through
     * getViewModelCellData share one instance.
     */
    val viewModel: SyleNoViewModel by viewModels()
    /**
     * Resolved on first use, so it needs the fragment to be attached to a navigation host by then.
     */
    val navigationHelper by lazy { NavHostFragment.findNavController(this) }
    /** The navigation controller, as the screen's click listeners reach it. */
    val navigator = lazy { NavHostFragment.findNavController(this) }

    val viewBinding by viewBinding(FragmentSyleNoCheckoutBinding::bind)

    /**
     * A missing argument yields an empty string; an argument of any other type throws
     * ClassCastException on first read.
     */
    val deviceIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_identifier") ?: ""
        if (value !is String) throw ClassCastException("Property device_identifier has different class type")
        value
    }
    val devicePlanIccid: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("PLAN_ICCID") ?: ""
        if (value !is String) throw ClassCastException("Property PLAN_ICCID has different class type")
        value
    }
    val devicePlanSlug: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("PLAN_SLUG") ?: ""
        if (value !is String) throw ClassCastException("Property PLAN_SLUG has different class type")
        value
    }
    /**
     * Unlike the string arguments, this one stays null when absent, and every later use guards it
     * with a safe call.
     */
    val selectedPlan: Plan? by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("SELECTED_PLAN")
        if (value != null && value !is Plan) throw ClassCastException("Property SELECTED_PLAN has different class type")
        value as Plan?
    }

    var paymentProfileId = ""
    var shippingAddressId = ""
    /**
     * These four amounts start at zero and are changed only by onViewCreated, the observers and
     * the listeners, which then call updateTotals to redraw.
     */
    var subtotal = 0.0
    var taxes = 0.0
    var subscriptionDiscount = 0.0
    var total = 0.0
    var coupon = CouponCodeDomain.EMPTY

    /** What the checkout's handlers read and set: the binding, the tax estimate (balance), the plan and the choices. */
    val binding: FragmentSyleNoCheckoutBinding get() = viewBinding
    /**
     * Both names return the same lazily found controller.
     */
    val navController get() = navigationHelper
    val navigationController get() = navigationHelper
    var balance: Double
        get() = taxes
        set(value) { taxes = value }
    val selectedPlan2: Plan? get() = selectedPlan
    var selectedShippingId: String
        get() = shippingAddressId
        set(value) { shippingAddressId = value }
    var selectedPaymentId: String
        get() = paymentProfileId
        set(value) { paymentProfileId = value }
    val device: String get() = deviceIdentifier
    val iccid: String get() = devicePlanIccid

    /** The order's first two fields: the shipping address and the payment profile it is sent with. */
    val orderTypeId: String get() = shippingAddressId
    val addressId: String get() = paymentProfileId

    /**
     * Handlers built with this fragment reach the shared view model through this accessor.
     */
    fun getViewModelCellData(): SyleNoViewModel = viewModel

    /**
     * Recomputes total from scratch on every call, so repeated calls never stack discounts. For
     * example, subtotal 50, taxes 4, a visible subscription line with discount 5 and a percentage
     * coupon of 10 give 50 + 4 - 5 - 5 = 44.
     */
    fun updateTotals() {
        total = subtotal + taxes

        // The visibility of the subscription line is the only flag for whether its discount
        // applies.
        if (viewBinding.llSubscriptionAmountLine.isVisible)
            total -= subscriptionDiscount
        // A coupon that works out to zero or less, including an unknown type, hides its line and
        // subtracts nothing.
        if (0.0 < couponAmount(coupon)) {
            viewBinding.llCouponAmountLine.isVisible = true
            total -= couponAmount(coupon)
        } else viewBinding.llCouponAmountLine.isVisible = false

        val txtTaxes = "$" + String.format(Locale.US, "%.2f", taxes)
        val txtDiscount = "-$" + String.format(Locale.US, "%.2f", couponAmount(coupon))
        val txtTotal = "$" + String.format(Locale.US, "%.2f", total)

        with(viewBinding) {
            tvTaxes.text = txtTaxes
            tvCoupon.text = txtDiscount
            tvTotal.text = txtTotal
            btnPay.text = getString(R.string.add_cell_data_checkout_pay, txtTotal)
            // The pay button stays disabled until a nonzero tax figure has been set through
            // balance or taxes.
            btnPay.isEnabled = taxes != 0.0
        }
    }

    // Type 2 is a fixed amount, type 1 a percentage of the subtotal.
    fun couponAmount(code: CouponCodeDomain): Double {
        return when (code.type.id) {
            2 -> code.amount.toDouble()
            // The percentage is taken of the current subtotal, so an amount of 10 on a subtotal of
            // 50 gives 5.
            1 -> code.amount / 100f * subtotal
            else -> 0.0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a plan, the subtotal and the subscription discount stay at zero. A plan costing
        // 29.99 gives a discount of 2.999, shown as 3.00.
        selectedPlan?.let {
            subtotal = it.amount
            subscriptionDiscount = subtotal * 0.1
        }

        with(viewBinding.tbSyleNoCheckout) {
            setNavigationOnClickListener(ActionClickListener(this@SyleNoCheckoutFragment, 1))
            setOnMenuItemClickListener(MenuItemClickHandler(this@SyleNoCheckoutFragment))
        }
        with(viewBinding) {
            tvAddNewPayment.setOnClickListener(FragmentClickHandler2(this@SyleNoCheckoutFragment, 2))
            tvAddNewShipping.setOnClickListener(MultiFragmentClickHandler(this@SyleNoCheckoutFragment, 3))
            btnPay.setOnClickListener(PayClickListener(this, this@SyleNoCheckoutFragment))
            signUpAndSaveSwitch.setOnCheckedChangeListener(
                SignUpAndSaveChangeListener(this, this@SyleNoCheckoutFragment)
            )
        }
        with(viewBinding.rivPromoCoupon) {
            setTextClickAction(CouponClickAction(this, this@SyleNoCheckoutFragment))
        }

        // At this point total is still 0.0, so the button first reads "$0.00" until updateTotals
        // runs at the end of this method.
        with(viewBinding) {
                btnPay.text = getString(
                R.string.add_cell_data_checkout_pay,
                "$" + String.format(Locale.US, "%.2f", total)
            )
                tvDataPlanName.text = selectedPlan?.name
                // Country id 1 shows one flag and id 2 the other; flags are only switched on here,
                // never hidden.
                selectedPlan?.countries?.forEach { country ->
                    if (country.id == 1) ivFlagUS.isVisible = true
                    if (country.id == 2) ivFlagCanada.isVisible = true
                }
                var dataTotal = selectedPlan?.includedUsage ?: 0L
                var dataUnit = "MB"

                // The name "Unlimited" takes precedence over the unit. MB sizes are scaled down
                // with integer division: 2500 becomes "2 GB" and 1500000 becomes "1 TB". Any other
                // unit prints the raw usage followed by "MB".
                if (selectedPlan?.unitOfMeasure?.name == "Unlimited") tvDataPlanSize.text = "Unlimited"
                else if (selectedPlan?.unitOfMeasure?.acronym == "MB") {
                    if (dataTotal >= 1000L) {
                        dataTotal /= 1000
                        dataUnit = "GB"
                    }
                    if (dataTotal >= 1000L) {
                        dataTotal /= 1000
                        dataUnit = "TB"
                    }
                    tvDataPlanSize.text = "$dataTotal $dataUnit"
                } else tvDataPlanSize.text = "$dataTotal MB"

                // The price is rounded to whole units with the default locale. A term name
                // starting with "Net" and longer than four characters loses its first four
                // characters, so "Net Month" shows as "Month".
                tvDataPlanPriceTerm.text = "$" + String.format(
                "%.0f",
                selectedPlan?.amount
            ) + (" / ") + selectedPlan?.term.let {
                if (it == null) ""
                else if (it.name.startsWith("Net") && 4 < it.name.length) it.name.substring(4)
                else it.name
            }

            // Each known slug picks a logo drawable. The Canada slug hides this logo and shows the
            // second image view instead, and an unknown slug leaves the layout's default image.
            with(ivPlanLogo) {
                when {
                    devicePlanSlug == "freedomgo-magenta" ->
                        setImageResource(R.drawable.ic_tmobile)
                    devicePlanSlug == "freedomgo-red" ->
                        setImageResource(R.drawable.ic_verizon)
                    devicePlanSlug == "freedomgo-blue" ->
                        setImageResource(R.drawable.ic_att)
                    devicePlanSlug == "freedomgo-canada" -> {
                        isVisible = false
                        ivPlanLogo2.isVisible = true
                        ivPlanLogo2.setImageResource(R.drawable.ic_rogers)
                    }
                }
            }

            tvSubtotal.text = "$" + String.format(Locale.US, "%.2f", subtotal)
            tvTaxes.text = "$" + String.format(Locale.US, "%.2f", taxes)
            tvSubscriptionDiscount.text = "-$" + String.format(Locale.US, "%.2f", subscriptionDiscount)
            tvCoupon.text = "-$" + String.format(Locale.US, "%.2f", couponAmount(coupon))
        }

        // Each observer is tied to the view lifecycle, so it stops receiving updates once the view
        // is destroyed. Each handler receives this fragment and can change its fields.
        viewModel.cellData.observe(viewLifecycleOwner, Observer(CellDataHandler(this)))
        viewModel.balance.observe(viewLifecycleOwner, Observer(BalanceHandler(this)))
        viewModel.isLoading.observe(viewLifecycleOwner, Observer(LoadingHandler(this)))
        viewModel.selectedPlan.observe(viewLifecycleOwner, Observer(SelectedPlanHandler(this)))
        viewModel.shippingAddresses.observe(viewLifecycleOwner, Observer(ShippingAddressesHandler(this)))
        viewModel.paymentProfiles.observe(viewLifecycleOwner, Observer(PaymentProfilesHandler(this)))

        // The loads start only after all observers are attached, so their results reach the
        // handlers.
        viewModel.loadCellData()
        viewModel.loadCellPlans()
        // The primary-state check runs only when a plan with an id was passed.
        selectedPlan?.id?.let { viewModel.checkPrimaryState(it) }

        // Draws the first totals from the plan-derived subtotal, with the pay button disabled
        // while taxes are still zero.
        updateTotals()
    }
}
