/*
 * Shows the subscription amount line only while the toggle is checked, then calls updateTotals so
 * totals are refreshed after every change.
 */
package syleno

import android.view.View
import android.widget.CompoundButton
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import com.pelrotix.halo.databinding.CheckoutBinding

class SubscriptionToggleListener(
    private val binding: CheckoutBinding,
    private val fragment: SyleNoCheckoutFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.llSubscriptionAmountLine.visibility = if (isChecked) View.VISIBLE else View.GONE
        fragment.updateTotals()
    }
}
