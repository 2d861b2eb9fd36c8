package app.settings.callbacks

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import com.pelrotix.halo.domain.settings.EditAccountViewModel

/**
 * Icon button showing the random icon; clicking it runs [RandomizeAccountAction] for the model.
 */
@Composable
internal fun EditAccountContent(
    model: EditAccountViewModel
) {
    // A new RandomizeAccountAction instance is created each time this composes.
    IconButton(onClick = GenerateNewCallSignAction(model)) {
        AccountComposables.RandomIcon()
    }
}
