/*
 * Diffs retailer names by plain equality in both checks, so two equal names look like the same
 * item to DiffUtil.
 */
package app.selection2

import androidx.recyclerview.widget.DiffUtil

object RetailerDiffCallback: DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(
        oldItem: String,
        newItem: String
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: String,
        newItem: String
    ): Boolean {
        return oldItem == newItem
    }
}
