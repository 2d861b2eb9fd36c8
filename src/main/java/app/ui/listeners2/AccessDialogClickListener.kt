/*
 * Forwards any dialog button press to the owner's grantAccess with the user, permissions, token
 * and optional dates captured at construction; the button index is ignored.
 */
package app.ui.listeners2

import android.content.DialogInterface
import java.util.Date

class AccessDialogClickListener(
    private val owner: UserAccessFragment,
    private val userId: String,
    private val permissions: UserAccessFragment.UserPermissions,
    private val accessToken: String,
    private val startDate: Date?,
    private val endDate: Date?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.grantAccess(userId, permissions, accessToken, startDate, endDate)
    }
}
