/*
 * Matches rows by propertyId, so a changed invitation for the same property is rebound in place
 * instead of being removed and re-added.
 */
package app.home3

import androidx.recyclerview.widget.DiffUtil
import app.model3.UserInvitation

/** DiffUtil for [PropertyListAdapter]. */
object PropertyDiffCallback : DiffUtil.ItemCallback<UserInvitation>() {
    override fun areItemsTheSame(oldItem: UserInvitation, newItem: UserInvitation) =
        oldItem.propertyId == newItem.propertyId

    override fun areContentsTheSame(oldItem: UserInvitation, newItem: UserInvitation) =
        oldItem == newItem
}
