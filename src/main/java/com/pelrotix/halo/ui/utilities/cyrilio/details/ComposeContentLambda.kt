package com.pelrotix.halo.ui.utilities.cyrilio.details

import androidx.compose.runtime.Composer

/**
 * Root content of the compose view; it renders fragment.Content.
 */
class ComposeContentLambda(private val fragment: BTFinderDetailsFragment) :
    Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            fragment.Content(p1, 8)
        }
    }
}
