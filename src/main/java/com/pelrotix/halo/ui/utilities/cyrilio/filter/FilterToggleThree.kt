/*
 * Toggle callback that ignores the value it receives and sets the view model's notifications flag
 * to the inverse of flag.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.filter

import androidx.compose.runtime.State

class FilterToggleThree(
    private val flag: State<Boolean>,
    private val fragment: BTFinderFilterFragment
) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        fragment.viewModel.isNotificationsEnabled.value = !flag.value
    }
}
