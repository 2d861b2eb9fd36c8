/*
 * Exposes the results fragment's ResultsContent as a composable object called through invoke.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.results

import androidx.compose.runtime.Composable

class ResultsScreenContent(private val fragment: BTFinderResultsFragment) {

    @Composable
    operator fun invoke() {
        fragment.ResultsContent()
    }
}
