package com.pelrotix.halo.ui.utilities.cyrilio.filter

import androidx.compose.runtime.Composer

class FilterScreenContent(
    private val fragment: BTFinderFilterFragment
) : (Composer, Int) -> Unit {
    /**
     * With changed = 6, 6 and 0xb gives 2, so bit 0x4 never blocks skipping.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip the content when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            fragment.FilterScreen(composer, 8)
        }
    }
}
