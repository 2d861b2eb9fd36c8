package app.settings.callbacks

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelrotix.halo.domain.settings.EditAccountViewModel

class EditAccountScreenLambda(
    val viewModel: EditAccountViewModel,
    val navController: NavController
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // A new click-handler object is built on each recomposition.
        IconButton(
            onClick = EditAccountNavigationLambda(viewModel, navController),
            content = chevronLambda
        )
    }
}
