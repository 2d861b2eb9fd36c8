/*
 * Wraps a ModifierCondition as a Modifier-to-Modifier function that calls applyCondition on the
 * modifier passed in.
 */
package app.starlink.ui

import androidx.compose.ui.Modifier
import app.ui.shimmer.ModifierCondition
import app.ui.shimmer.applyCondition

class ConditionalModifierLambda2(
    private val modifier: ModifierCondition
) : (Modifier) -> Modifier {
    override fun invoke(m: Modifier): Modifier {
        return m.applyCondition(modifier)
    }
}
