/*
 * Diffs treasury device plans for a list adapter: entries match by id, and a matched row counts as
 * unchanged when equals reports old and new as equal.
 */
package weldebex

import androidx.recyclerview.widget.DiffUtil
import app.billing3.TreasuryDevicePlan

object DataPlanDiffCallback: DiffUtil.ItemCallback<TreasuryDevicePlan>() {
    override fun areItemsTheSame(oldItem: TreasuryDevicePlan, newItem: TreasuryDevicePlan): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: TreasuryDevicePlan, newItem: TreasuryDevicePlan): Boolean {
        return oldItem == newItem
    }
}
