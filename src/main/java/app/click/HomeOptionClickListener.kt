/*
 * Maps kind to one of three actions: an internet-source step on the connect home screen, a storage
 * permission check in the avatar editor, or closing an info dialog; any kind other than 1 or 2
 * takes the last branch.
 */
package app.click

import android.view.View
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/** Runs the click action that [kind] selects for [target]. */
class HomeOptionClickListener(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val fragment = target as ConnectHomeFragment
                // An inactive fragment ignores the click; when active, the dialog is shown before
                // the view model gets the INTERNET_SOURCE action.
                if (fragment.isActive) {
                    fragment.showActiveCheckDialog()
                    fragment.getHomeViewModel().handleAction(ConnectHomeFragment.SettingsSection.INTERNET_SOURCE)
                }
            }
            2 -> {
                val fragment = target as EditAccountAvatarFragment
                // The flag is set before the check, so anything checkStoragePermission reaches
                // already sees it true.
                fragment.permissionRequested = true
                fragment.checkStoragePermission()
            }
            else -> {
                val fragment = target as FensarioHomeFragment
                // With no dialog showing, the null-safe call makes the click do nothing.
                fragment.infoDialog?.dismiss()
            }
        }
    }
}
