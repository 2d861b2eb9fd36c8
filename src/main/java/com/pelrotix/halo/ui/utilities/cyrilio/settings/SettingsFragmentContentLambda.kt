/*
 * Wraps the settings fragment so its composable Content can be called through a separate object.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.settings

import androidx.compose.runtime.Composable

class SettingsFragmentContentLambda(
    private val fragment: BTFinderSettingsFragment
) {

    @Composable
    fun invoke() {
        fragment.Content()
    }
}
