/*
 * Paints a circle in brand_positive when setup is completed and in radius_medium for every other
 * state, resolving both colors through the fragment's context.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.details

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.core.content.ContextCompat
import ble.ConnectionState
import com.pelrotix.halo.R

class StatusCanvasLambda(
    private val state: State<ConnectionState>,
    private val fragment: BTFinderDetailsFragment
    ) :
    Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        // Only the color is passed, so the circle uses drawCircle's defaults: centred, with a
        // radius of half the smaller side.
        p1.drawCircle(
            when (state.value) {
                // If the fragment has no attached context, either branch falls back to
                // Color.Unspecified.
                ConnectionState.setupCompleted -> fragment.context?.let {
                    Color(
                        ContextCompat.getColor(
                            it, R.color.brand_positive
                        )
                    )
                } ?: Color.Unspecified
                else -> {
                    fragment.context?.let { Color(ContextCompat.getColor(it, R.color.radius_medium)) }
                 ?: Color.Unspecified
                }
            }
        )

    }
}
