/*
 * Handles a dialog click with behaviour fixed by grantNotifications at construction time. It
 * either launches the fragment's notification permission launcher or sends the user to system
 * settings, and in both cases it dismisses the dialog.
 */
package app.home3

import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings

class NotificationPermissionDialogListener(val fragment: DashboardFragment, val grantNotifications: Boolean) : Function2<DialogInterface, Int, Unit> {
    // Requests the notification permission, or else opens the app's details screen in the system settings.
    override fun invoke(dialog: DialogInterface, which: Int) {
        if (grantNotifications) {
            fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        } else {
            val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI limits the settings screen to this app.
            intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
            fragment.startActivity(intent)
        }
        dialog.dismiss()
    }
}
