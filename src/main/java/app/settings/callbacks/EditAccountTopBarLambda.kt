package app.settings.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelrotix.halo.domain.settings.EditAccountViewModel

class EditAccountTopBarLambda(
    val model: EditAccountViewModel,
    val navigator: NavController
) : @Composable (RowScope) -> Unit {

    /**
     * Top-bar action: a back button that clears any pending avatar before going home.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        IconButton(
            onClick = EditAccountBackLambda(model, navigator),
            content = whiteIconLambda
        )
    }
}
