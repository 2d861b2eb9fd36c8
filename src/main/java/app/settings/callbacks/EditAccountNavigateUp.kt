/*
 * Back action for the edit-account screen that discards any pending avatar held in auth storage
 * and then pops the navigation stack.
 */
package app.settings.callbacks

import androidx.navigation.NavController
import com.pelrotix.halo.domain.settings.EditAccountViewModel

class EditAccountNavigateUp(
    private val model: EditAccountViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // The check skips the write when no avatar is pending.
        if (model.authStorage.getPendingAvatar() != null) {
            model.authStorage.setPendingAvatar(null)
        }

        navController.navigateUp()
    }
}
