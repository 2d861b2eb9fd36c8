/*
 * Tells the list adapter's diffing how to match payment profiles: the same id means the same row,
 * and full equality decides whether that row must be rebound.
 */
package app.wallet.ui2

import androidx.recyclerview.widget.DiffUtil
import app.billing3.PaymentProfile

object PaymentProfileDiffCallback : DiffUtil.ItemCallback<PaymentProfile>() {
    override fun areItemsTheSame(
        oldItem: PaymentProfile,
        newItem: PaymentProfile
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: PaymentProfile,
        newItem: PaymentProfile
    ): Boolean {
        return oldItem == newItem
    }
}
