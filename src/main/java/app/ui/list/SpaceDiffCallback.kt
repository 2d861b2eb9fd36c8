package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import app.model3.PropertySpace

/**
 * A [DiffUtil.ItemCallback] for [PropertySpace] items.
 *
 * Used by [SpaceAdapter] to determine which spaces have changed between two list submissions.
 *
 * @see SpaceAdapter
 * @see PropertySpace
 */
object SpaceDiffCallback : DiffUtil.ItemCallback<PropertySpace>() {

    /**
     * Returns `true` if both items represent the same space.
     *
     * Compares by [PropertySpace.id]; two `null` ids count as equal.
     *
     * @param oldItem The item currently displayed in the list.
     * @param newItem The item from the latest submitted list.
     * @return `true` if the two items share the same [PropertySpace.id].
     */
    override fun areItemsTheSame(oldItem: PropertySpace, newItem: PropertySpace): Boolean {
        // Only the id decides whether a space is moved or changed in place. Two spaces whose ids
        // are both null are matched as one item.
        return oldItem.id == newItem.id
    }

    /**
     * Returns `true` if both spaces are equal.
     *
     * Any field change (such as nickname or selected state) causes this to return `false` and
     * triggers a rebind.
     *
     * @param oldItem The item currently displayed in the list.
     * @param newItem The item from the latest submitted list.
     * @return `true` if `oldItem == newItem`.
     */
    override fun areContentsTheSame(oldItem: PropertySpace, newItem: PropertySpace): Boolean {
        // A changed isSelected rebinds the row. This refreshes the radio's checked state and the
        // space captured by SpaceRadioClickListener.
        return oldItem == newItem
    }
}
