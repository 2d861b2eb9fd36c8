package app.callbacks2

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.wallet.PaymentProfilesListFragment
import app.home3.DashboardFragment
import logging.Logger2
import app.ui.listeners.ItemText

/**
 * Callback bound to [receiver]; what [receiver] holds depends on the interface
 * the callback is used through.
 */
class PaymentMenuHandler(val receiver: Any) : ActivityResultCallback<Any?>, Toolbar.OnMenuItemClickListener, Continuation<Any?, Any?> {

    /** Calls [DashboardFragment.requestLocationPermission] once the result is granted. */
    override fun onActivityResult(result: Any?) {
        val dash = receiver as DashboardFragment
        // A null result is treated like false.
        val granted = result as Boolean?
        if (granted == true) {
            dash.requestLocationPermission()
        }
    }

    /**
     * Returns to the home destination or toggles edit mode on the
     * PaymentProfilesListFragment, depending on the clicked item.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = receiver as PaymentProfilesListFragment
        val itemId = item.itemId
        if (itemId == R.id.returnToDashboard) {
            fragment.navigationController.value.popBackStack(R.id.homeFragment, false)
        } else if (itemId == R.id.editPaymentProfiles) {
            fragment.setEditMode(true)
        } else if (itemId == R.id.confirmPaymentProfiles) {
            fragment.setEditMode(false)
        } else {
            // Unknown ids are only logged, with the item text after "Unknown item: ".
            Logger2.log(ItemText.describe(item, StringBuilder("Unknown item: ")))
        }
        // Every item, unknown ones included, is reported as handled.
        return true
    }

    /** Passes the task's result or exception on to the bound TaskCompletionSource. */
    override fun then(task: Task<Any?>): Any? {
        val src = receiver as TaskCompletionSource<Any?>
        // A task that failed without an exception leaves the source incomplete.
        if (task.isSuccessful()) {
            // trySetResult and trySetException leave an already completed source unchanged instead
            // of throwing, so a repeated call is harmless.
            src.trySetResult(task.getResult())
        } else if (task.getException() != null) {
            src.trySetException(task.getException() as java.lang.Exception)
        }
        return null
    }
}
