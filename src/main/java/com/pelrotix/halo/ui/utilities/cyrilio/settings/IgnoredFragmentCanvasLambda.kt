/*
 * Draws a filled circle in a color chosen from an enabled flag: the warning color when the flag is
 * false and the primary_54 color when it is true, both resolved through the fragment's context.
 * The flag is read on every invoke, so each draw uses its current value.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.settings

import com.pelrotix.halo.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.runtime.MutableState

class IgnoredFragmentCanvasLambda(
    private val fragment: BTFinderIgnoredFragment,
    private val enabledState: MutableState<Boolean>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val showWarning = !enabledState.value
        // Falls back to the default color while the fragment is detached
        var color = Color.Gray
        val context = fragment.context
        if (context != null) {
            color = if (showWarning) {
                Color(androidx.core.content.ContextCompat.getColor(context, R.color.brand_warning))
            } else {
                Color(androidx.core.content.ContextCompat.getColor(context, R.color.primary_54))
            }
        }
        // With only a color given, drawCircle uses its default center and a radius of half the
        // draw area's smaller side.
        drawScope.drawCircle(color)
    }
}
