/*
 * Handles the coupon button, using its current label as the mode. With the apply label, it fetches
 * the selected plan again with the typed coupon through FetchPlanCoroutine. With the remove label,
 * it clears the input, resets the fragment coupon to EMPTY, restores the apply label, hides the
 * result text and icon, re-enables the input and refreshes totals. An empty input does nothing in
 * either mode.
 */
package syleno

import android.view.View
import androidx.lifecycle.viewModelScope
import app.celldata.FetchPlanCoroutine
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import com.pelrotix.halo.ui.views.RoundedInputCouponView
import app.domain.CouponCodeDomain
import kotlinx.coroutines.launch

class CouponApplyAction(private val couponInput: RoundedInputCouponView,
                        private val fragment: SyleNoCheckoutFragment) : Function0<Unit> {

    override fun invoke() {
        if (couponInput.inputValue.isNotEmpty()) {
            if (couponInput.buttonText == fragment.getString(R.string.add_cell_data_checkout_promo_coupon_apply)) {
                fragment.selectedPlan2?.let { selected ->
                    val model = fragment.getViewModelCellData()
                    val couponCode = couponInput.inputValue
                    model.viewModelScope.launch(model.dispatchers.io(), block = FetchPlanCoroutine(model, selected.id, couponCode, null))
                }
            } else if (couponInput.buttonText == fragment.getString(R.string.dialog_remove)) {
                // Revert coupon widget
                couponInput.inputValue = ""
                // The coupon is reset before updateTotals runs, so the refresh sees no coupon.
                fragment.coupon = CouponCodeDomain.Companion.EMPTY
                couponInput.buttonText = fragment.getString(R.string.add_cell_data_checkout_promo_coupon_apply)

                // Hide result widget
                val resultWidget = fragment.binding.tvCouponCodeResult
                resultWidget.visibility = View.GONE
                couponInput.iconVisibility = View.GONE

                // enable coupon widget
                fragment.binding.couponInput.isEnabled = true

                fragment.updateTotals()
            }
        }
    }
}
