/*
 * Exposes a toggle control's colours as Compose state, picked by whether it is on and, for two of
 * them, enabled.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

interface ToggleColors {
    @Composable
    fun createColors(value: Boolean, enabled: Boolean): MutableState<*>

    @Composable
    fun createThumbColors(value: Boolean): MutableState<*>

    @Composable
    fun createTrackColors(value: Boolean, enabled: Boolean): MutableState<*>
}
