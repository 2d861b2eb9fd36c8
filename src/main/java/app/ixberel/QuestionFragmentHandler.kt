/*
 * Acts as a permission callback for the controller screen and as a toolbar listener for the
 * resources question screen. Each method casts fragment to the type it needs. A granted result
 * leads to the location permission request, and the menu returns the user to the dashboard.
 */
package app.ixberel

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import com.pelrotix.halo.ui.resources.ResourcesQuestionFragment
import logging.Logger2 as AppLogger

class QuestionFragmentHandler(val fragment: Fragment)
    : ActivityResultCallback<Boolean?>, Toolbar.OnMenuItemClickListener {

    override fun onActivityResult(isGranted: Boolean?) {
        // Needs a DualBankControllerFragment, or the cast throws.
        val controllerFragment = fragment as DualBankControllerFragment
        if (isGranted == true) {
            controllerFragment.requestLocationPermission()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val questionFragment = fragment as ResourcesQuestionFragment
        if (item.itemId == R.id.returnToDashboard) {
            val navController = questionFragment.findNavController()
            // Uses the navigation action from the question screen to home, so the question screen
            // must be the current destination.
            navController.navigate(
                R.id.action_ResourcesQuestionFragment_to_homeFragment,
                null,
                null
            )
        } else {
            AppLogger.log("Unknown item: $item")
        }
        // Every item, known or not, is reported as handled.
        return true
    }
}
