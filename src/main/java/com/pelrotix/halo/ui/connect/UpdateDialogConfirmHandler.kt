/*
 * Acts as the confirm callback of the update dialog. It shows the active check dialog, then asks
 * the home view model to handle UPDATE, and it ignores the button index.
 */
package com.pelrotix.halo.ui.connect

import android.content.DialogInterface

class UpdateDialogConfirmHandler(
    private val fragment: ConnectHomeFragment
) : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.showActiveCheckDialog()
        fragment.getHomeViewModel().handleAction(ConnectHomeFragment.SettingsSection.UPDATE)
    }
}
