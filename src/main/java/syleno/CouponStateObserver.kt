/*
 * Applies the result of a coupon lookup to the fragment and the coupon widget. Success stores the
 * returned coupon, or EMPTY when none came back, and refreshes totals. Only when a coupon came
 * back does it show a green check, switch the button to remove, lock the input and show the coupon
 * message in the positive color. Error resets to EMPTY, refreshes totals, shows a warning icon,
 * restores the apply label, unlocks the input and shows the error in the warning color. The button
 * label set here is what CouponApplyAction reads to choose apply or remove.
 */
package syleno

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import app.domain.CouponCodeDomain
import app.util2.LoadState
import app.util2.Resource

class CouponStateObserver(private val fragment: SyleNoCheckoutFragment) : Function1<Resource<*>, Unit> {

    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            LoadState.LOADING -> {
                // Show progress loader
                fragment.binding.progress.visibility = View.VISIBLE
            }

            LoadState.SUCCESS -> {
                // Hide progress loader
                fragment.binding.progress.visibility = View.GONE
                // Apply coupon and show result
                val couponNotification = resource.data as CouponCodeDomain?
                fragment.coupon = couponNotification ?: CouponCodeDomain.Companion.EMPTY
                fragment.updateTotals()

                couponNotification?.let { coupon ->
                    // Update coupon widget
                    fragment.binding.couponInput.iconDrawableResource = R.drawable.ic_check_circle_green
                    fragment.binding.couponInput.iconVisibility = View.VISIBLE
                    fragment.binding.couponInput.buttonText = fragment.getString(R.string.dialog_remove)
                    fragment.binding.couponInput.isEnabled = false

                    // Show result widget
                    fragment.binding.tvCouponCodeResult.visibility = View.VISIBLE
                    // The color is resolved against the current context theme; requireContext
                    // throws if the fragment is detached.
                    fragment.binding.tvCouponCodeResult.setTextColor(fragment.resources.getColor(R.color.brand_positive, fragment.requireContext().theme))
                    fragment.binding.tvCouponCodeResult.text = coupon.message
                }
            }

            LoadState.ERROR -> {
                // Hide progress loader
                fragment.binding.progress.visibility = View.GONE
                // Remove coupon
                fragment.coupon = CouponCodeDomain.Companion.EMPTY
                fragment.updateTotals()
                // Update coupon widget
                fragment.binding.couponInput.iconDrawableResource = R.drawable.ic_status_warning_red
                fragment.binding.couponInput.iconVisibility = View.VISIBLE
                fragment.binding.couponInput.buttonText = fragment.getString(R.string.add_cell_data_checkout_promo_coupon_apply)
                fragment.binding.couponInput.isEnabled = true
                // Show result widget
                fragment.binding.tvCouponCodeResult.visibility = View.VISIBLE
                fragment.binding.tvCouponCodeResult.setTextColor(fragment.resources.getColor(R.color.brand_warning, fragment.requireContext().theme))
                fragment.binding.tvCouponCodeResult.text = resource.message
            }
            else -> {}
        }
    }
}
