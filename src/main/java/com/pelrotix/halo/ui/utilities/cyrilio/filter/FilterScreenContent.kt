/*
 * Wraps the fragment so that invoking this object during composition renders its FilterScreen.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.filter

import androidx.compose.runtime.Composable

class FilterScreenContent(
    private val fragment: BTFinderFilterFragment
) {
    @Composable
    operator fun invoke() {
        fragment.FilterScreen()
    }
}
