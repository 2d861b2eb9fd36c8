/*
 * Exposes the composable padding factory as a modifier. Wrapping it in composed lets it read the
 * theme shape and color resource each time it is used.
 */
package app.dropdown

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

@Stable
internal fun Modifier.withPadding(): Modifier = composed(factory = paddingModifierFactory)
