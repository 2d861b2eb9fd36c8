package com.pelrotix.halo.ui.utilities.cyrilio.settings

import com.pelrotix.halo.R
import m2.a0_2
import m2.y_2
import o2.f_2
import v1.x1_2

class IgnoredFragmentCanvasLambda(
    private val fragment: BTFinderIgnoredFragment,
    private val enabledState: x1_2<Boolean>
) : (f_2) -> Unit {
    override fun invoke(drawScope: f_2) {
        // The warning color shows when the enabled state is false. Otherwise the muted primary
        // color is used.
        val showWarning = !enabledState.value
        // Falls back to the default color while the fragment is detached
        var color = y_2.g
        val context = fragment.context
        if (context != null) {
            color = if (showWarning) {
                a0_2.b(androidx.core.content.ContextCompat.d_2.a(context, R.color.brand_warning))
            } else {
                a0_2.b(androidx.core.content.ContextCompat.d_2.a(context, R.color.primary_54))
            }
        }
        f_2.Z(drawScope, color, 0.0f, 0L, 0.0f, null, 126)
    }
}
