package util

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * A click that is refused while [locked] (the screen is busy loading), with an optional label for
 * accessibility services.
 */
fun Modifier.lockableClickable(
    locked: Boolean,
    onClick: () -> Unit,
    onClickLabel: String? = null,
): Modifier = clickable(enabled = !locked, onClickLabel = onClickLabel, onClick = onClick)
