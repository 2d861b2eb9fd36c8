package com.pelrotix.halo.ui.utilities.cyrilio.log

import androidx.compose.runtime.Composable

class BTFinderLogContent(
    private val fragment: BTFinderLogFragment
) {
    /**
     * Every call just renders the fragment's Content.
     */
    @Composable
    operator fun invoke() {
        fragment.Content()
    }
}
