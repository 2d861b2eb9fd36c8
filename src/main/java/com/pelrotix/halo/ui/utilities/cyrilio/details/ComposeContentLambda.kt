/*
 * Renders the fragment's Content composable whenever it is invoked as a composable function.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.details

import androidx.compose.runtime.Composable

class ComposeContentLambda(private val fragment: BTFinderDetailsFragment) {
    @Composable
    operator fun invoke() {
        fragment.Content()
    }
}
