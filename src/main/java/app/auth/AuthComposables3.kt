/*
 * Holds a cached RowScope lambda that draws BackButtonContent, and on first access registers
 * SignUpFormPreview through composableLambdaInstance.
 */
package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object AuthComposables3 {
    @JvmField
    internal val cachedBackButton: @Composable RowScope.() -> Unit = { BackButtonContent(this) }

    init {
        composableLambdaInstance(721356184, false, SignUpFormPreview)
    }
}
