/*
 * Renders an icon button whose click calls navigateUp on the held NavController, with
 * TempHumidityComposables.defaultTextComposable as its content.
 */
package app.fragments

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class NavigateUpComposable(
    private val viewModel: NavController,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        IconButton(onClick = viewModel::navigateUp, content = TempHumidityComposables.defaultTextComposable)
    }
}
