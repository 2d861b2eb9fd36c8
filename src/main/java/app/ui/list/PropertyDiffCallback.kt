/*
 * Tells the list differ that two invitations are the same row when their propertyId matches, and
 * unchanged only when they are equal.
 */
package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import app.model3.UserInvitation

object PropertyDiffCallback : DiffUtil.ItemCallback<UserInvitation>() {

    override fun areItemsTheSame(
        oldItem: UserInvitation,
        newItem: UserInvitation
    ) = oldItem.propertyId == newItem.propertyId

    override fun areContentsTheSame(
        oldItem: UserInvitation,
        newItem: UserInvitation
    ) = oldItem == newItem
}
