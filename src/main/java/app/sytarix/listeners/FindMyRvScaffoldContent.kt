/*
 * Composable that wraps the selected-property map pin for the same fragment in the AppScaffold
 * theme, creating a fresh FindMyRvPropertyContent on each composition.
 */
package app.sytarix.listeners

import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment

import androidx.compose.runtime.Composable

import theme.AppTheme as AppScaffold

class FindMyRvScaffoldContent(val fragment: FindMyRvFragment) {
    @Composable
    operator fun invoke() {
        AppScaffold {
            FindMyRvPropertyContent(
                fragment
            )()
        }
    }
}
