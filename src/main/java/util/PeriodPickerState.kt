package util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** Whether the period picker of a usage screen is open: [show] opens it, [hide] closes it. */
class PeriodPickerState {
    var isVisible by mutableStateOf(false)
        private set

    fun show() {
        isVisible = true
    }

    fun hide() {
        isVisible = false
    }
}

/** A period picker state that lives as long as the screen's composition. */
@Composable
fun rememberPeriodPickerState(): PeriodPickerState = remember { PeriodPickerState() }
