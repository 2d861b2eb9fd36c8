package com.pelrotix.halo.ui.utilities.cyrilio.log

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

class BTFinderLogContent(
    private val fragment: BTFinderLogFragment
): Function2<Composer?, Int, Unit> {
    /**
     * Both arguments are ignored, and every call just renders the fragment's Content.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        fragment.Content()
    }
}
