package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Applies [ifTrue] to this modifier when [condition] holds, otherwise [elseResolve] (or nothing
 * when it is null).
 */
fun Modifier.conditional(
    condition: Boolean,
    ifTrue: Modifier.() -> Modifier,
    elseResolve: (Modifier.() -> Modifier)? = null,
): Modifier = if (condition) ifTrue() else elseResolve?.invoke(this) ?: this

/**
 * Applies [ifTrue] to this modifier when [condition] holds, as a trailing block; the block may
 * call composables (a shimmer while loading).
 */
@Composable
fun Modifier.conditional(
    condition: Boolean,
    ifTrue: @Composable Modifier.() -> Modifier,
): Modifier = if (condition) ifTrue() else this
