/*
 * Tells ListAdapter how to compare providers: rows with the same slug are the same item, and a row
 * is redrawn only when ProviderEntity equality fails.
 */
package app.satellite.adapters

import androidx.recyclerview.widget.DiffUtil
import providers.ProviderEntity

object ProviderDiffCallback : DiffUtil.ItemCallback<ProviderEntity>() {

    override fun areItemsTheSame(oldItem: ProviderEntity, newItem: ProviderEntity): Boolean {
        return oldItem.slug == newItem.slug
    }

    override fun areContentsTheSame(
        oldItem: ProviderEntity,
        newItem: ProviderEntity
    ): Boolean {
        return oldItem == newItem
    }
}
