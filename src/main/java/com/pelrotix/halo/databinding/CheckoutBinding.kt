/*
 * Hand-written view binding for the checkout layout. bind finds each view under the root by its id
 * and passes them all to the constructor. Every view is required, so bind either returns a
 * complete binding or throws before one exists. couponInput and signupSwitch are not separate
 * views but getters over the fields the constructor already holds.
 */
package com.pelrotix.halo.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pelrotix.halo.R

/**
 * The views of fragment_add_cell_data_checkout: the plan, the shipping and payment choices, the
 * coupon, the membership sign-up and recurring options, the amount lines and the pay button. The
 * checkout's handlers name the coupon field and the sign-up switch couponInput and signupSwitch.
 */
class CheckoutBinding(
    private val rootView: View,
    val tbSyleNoCheckout: com.google.android.material.appbar.MaterialToolbar,
    val progress: com.pelrotix.halo.ui.views.LoadingSpinner,
    val loadingIndicator: com.google.android.material.progressindicator.CircularProgressIndicator,
    val ivPlanLogo: android.widget.ImageView,
    val ivPlanLogo2: android.widget.ImageView,
    val tvDataPlanName: android.widget.TextView,
    val ivFlagUS: android.widget.ImageView,
    val ivFlagCanada: android.widget.ImageView,
    val tvDataPlanSize: android.widget.TextView,
    val tvDataPlanPriceTerm: android.widget.TextView,
    val shippingSelect: com.pelrotix.halo.ui.views.RoundedSelectView,
    val tvAddNewShipping: android.widget.TextView,
    val paymentSelect: com.pelrotix.halo.ui.views.RoundedSelectView,
    val tvAddNewPayment: android.widget.TextView,
    val rivPromoCoupon: com.pelrotix.halo.ui.views.RoundedInputCouponView,
    val tvCouponCodeResult: android.widget.TextView,
    val signUpAndSaveSwitch: com.google.android.material.switchmaterial.SwitchMaterial,
    val recurringCheckbox: android.widget.CheckBox,
    val tvSubtotal: android.widget.TextView,
    val llSubscriptionAmountLine: android.widget.LinearLayout,
    val tvSubscriptionDiscount: android.widget.TextView,
    val llCouponAmountLine: android.widget.LinearLayout,
    val tvCoupon: android.widget.TextView,
    val tvTaxes: android.widget.TextView,
    val tvTotal: android.widget.TextView,
    val btnPay: com.google.android.material.button.MaterialButton
) : ViewBinding {
    // The root is the view given to bind, not a view found by id.
    override fun getRoot(): View = rootView

    // Both getters return the same objects as rivPromoCoupon and signUpAndSaveSwitch, so setting a
    // listener through either name affects the same view.
    val couponInput: com.pelrotix.halo.ui.views.RoundedInputCouponView get() = rivPromoCoupon
    val signupSwitch: com.google.android.material.switchmaterial.SwitchMaterial get() = signUpAndSaveSwitch

    // @JvmStatic lets Java callers write CheckoutBinding.bind(root) without going through
    // Companion.
    companion object {
        /** Looks up the checkout's views under [root]; a missing one fails with its resource name. */
        @JvmStatic
        fun bind(root: View): CheckoutBinding {
            // T is inferred from the constructor parameter each call feeds. A view found under the
            // id but of another class fails with ClassCastException when it is passed in. An
            // absent id throws NullPointerException naming the resource, such as its package, type
            // and entry name. The search covers the views below root, not root itself.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The arguments are positional and must follow the constructor's order. Swapping two
            // of the same type, such as tvSubtotal and tvTaxes, still compiles but shows each
            // amount in the other's place.
            return CheckoutBinding(
                root,
                find(R.id.tbSyleNoCheckout),
                find(R.id.progress),
                find(R.id.loadingIndicator),
                find(R.id.ivPlanLogo),
                find(R.id.ivPlanLogo2),
                find(R.id.tvDataPlanName),
                find(R.id.ivFlagUS),
                find(R.id.ivFlagCanada),
                find(R.id.tvDataPlanSize),
                find(R.id.tvDataPlanPriceTerm),
                find(R.id.shippingSelect),
                find(R.id.tvAddNewShipping),
                find(R.id.paymentSelect),
                find(R.id.tvAddNewPayment),
                find(R.id.rivPromoCoupon),
                find(R.id.tvCouponCodeResult),
                find(R.id.signUpAndSaveSwitch),
                find(R.id.recurringCheckbox),
                find(R.id.tvSubtotal),
                find(R.id.llSubscriptionAmountLine),
                find(R.id.tvSubscriptionDiscount),
                find(R.id.llCouponAmountLine),
                find(R.id.tvCoupon),
                find(R.id.tvTaxes),
                find(R.id.tvTotal),
                find(R.id.btnPay)
            )
        }
    }
}
