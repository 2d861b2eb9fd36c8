/*
 * Diffs device plans for a list adapter: entries match when their iccid values are equal, and a
 * matched row counts as unchanged only if the two plans are equal.
 */
package weldebex

import androidx.recyclerview.widget.DiffUtil
import app.billing3.TreasuryDevicePlan.DevicePlan

object DataPlanItemDiffCallback: DiffUtil.ItemCallback<DevicePlan>() {
    override fun areItemsTheSame(oldItem: DevicePlan, newItem: DevicePlan): Boolean {
        return oldItem.iccid == newItem.iccid
    }

    override fun areContentsTheSame(oldItem: DevicePlan, newItem: DevicePlan): Boolean {
        return oldItem == newItem
    }
}
