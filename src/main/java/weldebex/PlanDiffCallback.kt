/*
 * Diffs plans for SinglePlanAdapter: entries match by id, and contents are unchanged when the two
 * plans are equal.
 */
package weldebex

import androidx.recyclerview.widget.DiffUtil
import app.billing3.Plan

object PlanDiffCallback: DiffUtil.ItemCallback<Plan>() {
    override fun areItemsTheSame(oldItem: Plan, newItem: Plan): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Plan, newItem: Plan): Boolean {
        return oldItem == newItem
    }
}
