/*
 * Row-slot icon button that navigates by a fixed action id when clicked.
 */
package app.settings.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelrotix.halo.R

@Composable
fun RowScope.HomeNavigationContent(navController: NavController) {
    IconButton(
        onClick = {
            navController.navigate(
                R.id.action_confirmPhoneNumberFragment_to_homeFragment,
                null,
                null,
            )
        },
        content = EditAccountComposables.tintedIconLambda,
    )
}
