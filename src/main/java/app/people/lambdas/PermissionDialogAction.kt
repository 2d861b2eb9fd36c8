package app.people.lambdas

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.people.AddPeopleFragment

// Asks for the contacts permission again, or opens the app's system settings when it can't be asked.
class PermissionDialogAction(val fragment:AddPeopleFragment, val permission: Boolean): (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // When the permission can still be requested, the READ_CONTACTS request is launched again.
        if (permission) fragment.permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        else {
            val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A "package" URI with this app's name opens its details page; requireActivity throws
            // if the fragment is detached.
            intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
            fragment.startActivity(intent)
        }
        // Dismissed in both branches.
        dialog.dismiss()
    }
}
