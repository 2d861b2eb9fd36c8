/*
 * Builds a single-item order from the fragment's selected plan, device, iccid, order type and
 * address, then submits it by launching SubmitRequestCoroutine on the view model's scope with the
 * io dispatcher. When the recurring checkbox is checked, the order is built and sent only after
 * the user accepts a non-cancelable confirmation dialog; otherwise it is sent at once. In both
 * paths, an enabled and checked signup switch sets autoRenew and recurringPayment on the order,
 * and a non-empty coupon code is copied onto every item. Nothing is sent when no plan is selected.
 */
package syleno

import android.view.View
import androidx.lifecycle.viewModelScope
import app.billing.SyleNoOrderEntity
import app.celldata.SubmitRequestCoroutine
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import com.pelrotix.halo.databinding.CheckoutBinding
import kotlinx.coroutines.launch
import app.util2.showConfirmDialog
import java.util.Locale

class CheckoutClickListener(
    private val binding: CheckoutBinding,
    private val fragment: SyleNoCheckoutFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (binding.recurringCheckbox.isChecked) {
            // Strips a leading "Net" plus the following character only when more text remains. For
            // example, "Net 30" (length 6) becomes "30", while "Net" stays as it is; a missing
            // term gives an empty name.
            val termName = fragment.selectedPlan2?.term?.name?.let { if (it.startsWith("Net") && it.length > 4) it.substring(4) else it } ?: ""
            // Locale.US keeps the dot as decimal separator whatever the device locale, so 12.5
            // becomes "$12.50".
            val total = "$${String.format(Locale.US, "%.2f", fragment.total)}"
            fragment.showConfirmDialog(
                title = fragment.getString(R.string.add_cell_data_recurring_payments_dialog_title),
                message = fragment.getString(R.string.add_cell_data_recurring_payments_dialog_description, termName),
                acceptBtnText = fragment.getString(R.string.add_cell_data_recurring_payments_dialog_button_yes, total),
                onAcceptBtnClick = { _, _ ->
                    fragment.selectedPlan2?.let { selected ->
                        var order = SyleNoOrderEntity(
                            fragment.orderTypeId,
                            fragment.addressId,
                            listOf(
                                SyleNoOrderEntity.Item(
                                    selected.id,
                                    fragment.device,
                                    fragment.iccid,
                                    fragment.binding.recurringCheckbox.isChecked,
                                    fragment.binding.recurringCheckbox.isChecked
                                )
                            )
                        )
                        if (binding.signupSwitch.isEnabled && binding.signupSwitch.isChecked) {
                            order = order.copy(autoRenew = true, recurringPayment = true)
                        }
                        // An empty coupon code leaves the items as built.
                        if (fragment.coupon.code != "") {
                            order = order.copy(items = order.items.map { it.copy(couponCode = fragment.coupon.code) })
                        }
                        val model = fragment.getViewModelCellData()
                        model.viewModelScope.launch(model.dispatchers.io(), block = SubmitRequestCoroutine(model, order, null))
                    }
                },
                cancelBtnText = fragment.getString(R.string.dialog_cancel),
                onCancelBtnClick = EmptyDialogCallback,
                cancelable = false,
                theme = R.style.halo_cancel_warning_dialog_style
            )
        } else {
            fragment.selectedPlan2?.let { selected ->
                var order = SyleNoOrderEntity(
                    fragment.orderTypeId,
                    fragment.addressId,
                    listOf(SyleNoOrderEntity.Item(selected.id, fragment.device, fragment.iccid))
                )
                if (binding.signupSwitch.isEnabled && binding.signupSwitch.isChecked) {
                    order = order.copy(autoRenew = true, recurringPayment = true)
                }
                // Unlike the switch step above, this sets the flags on each item rather than on
                // the order.
                if (fragment.binding.recurringCheckbox.isChecked) {
                    order = order.copy(items = order.items.map { it.copy(autoRenew = true, recurringPayment = true) })
                }
                if (fragment.coupon.code != "") {
                    order = order.copy(items = order.items.map { it.copy(couponCode = fragment.coupon.code) })
                }
                val model = fragment.getViewModelCellData()
                model.viewModelScope.launch(model.dispatchers.io(), block = SubmitRequestCoroutine(model, order, null))
            }
        }
    }
}
