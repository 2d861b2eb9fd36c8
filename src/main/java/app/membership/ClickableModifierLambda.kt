/*
 * Turns a click callback into a modifier transform that adds clickable behaviour to whatever
 * modifier it receives.
 */
package app.membership

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

internal class ClickableModifierLambda(val onClick: () -> Unit) : (Modifier) -> Modifier {
        override fun invoke(modifier: Modifier): Modifier {
            return modifier.clickable(
                onClick = NullableClickAction(onClick)
            )
        }
    }
