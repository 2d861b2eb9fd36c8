/*
 * Function object that applies conditional with its stored options to any modifier passed to it.
 */
package app.starlink.ui

import androidx.compose.ui.Modifier
import app.ui.shimmer.ModifierCondition
import app.ui.shimmer.conditional

class ConditionalModifierLambda(val options: ModifierCondition) : (Modifier) -> Modifier {

    override fun invoke(modifier: Modifier): Modifier {
        return modifier.conditional(options)
    }
}
