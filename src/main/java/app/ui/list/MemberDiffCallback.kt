package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import app.model3.PropertyInvitation

/**
 * A [DiffUtil.ItemCallback] for [PropertyInvitation] items.
 *
 * Used by [MemberAdapter] to determine which invitations have changed between two list
 * submissions.
 *
 * @see MemberAdapter
 * @see PropertyInvitation
 */
object MemberDiffCallback : DiffUtil.ItemCallback<PropertyInvitation>() {

    /**
     * Returns `true` if both items represent the same invitation.
     *
     * Compares by [PropertyInvitation.id]; two `null` ids count as equal.
     *
     * @param oldItem The item currently displayed in the list.
     * @param newItem The item from the latest submitted list.
     * @return `true` if the two items share the same [PropertyInvitation.id].
     */
    override fun areItemsTheSame(oldItem: PropertyInvitation, newItem: PropertyInvitation): Boolean {
        // Only the id decides whether a row is moved or changed in place. Two rows whose ids are
        // both null are matched as one item.
        return oldItem.id == newItem.id
    }

    /**
     * Returns `true` if both invitations are equal.
     *
     * Any field change causes this to return `false` and triggers a rebind.
     *
     * @param oldItem The item currently displayed in the list.
     * @param newItem The item from the latest submitted list.
     * @return `true` if `oldItem == newItem`.
     */
    override fun areContentsTheSame(oldItem: PropertyInvitation, newItem: PropertyInvitation): Boolean {
        // A false result rebinds the whole row, so every view in it is rewritten.
        return oldItem == newItem
    }
}
