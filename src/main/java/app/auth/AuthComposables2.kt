/*
 * Exposes the back button and already-have-an-account blocks as composable lambdas with a RowScope
 * receiver, each passing that receiver on.
 */
package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object AuthComposables2 {
    val backButtonContent: @Composable RowScope.() -> Unit = { BackButtonContent(this) }
    val alreadyHaveAccountContent: @Composable RowScope.() -> Unit = { AlreadyHaveAccountContent(this) }
}
