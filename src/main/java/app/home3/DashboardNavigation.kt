package app.home3

import androidx.navigation.NavController
import navigation.NavigationHelper

/**
 * Takes [actionId] only while the controller is still at [fromDestinationId], so a second tap
 * during the move (or a tap after leaving the screen) does nothing.
 */
internal fun NavController.navigation(fromDestinationId: Int, actionId: Int) =
    NavigationHelper.navigateFrom(this, fromDestinationId, actionId)
