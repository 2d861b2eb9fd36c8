/*
 * Holds a sticky-header composable lambda that renders PlaceholderLambda with its own
 * LazyItemScope.
 */
package app.ui.placeholder

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object PlaceholderComposables {
    val stickyHeaderContent: @Composable LazyItemScope.() -> Unit = { PlaceholderLambda(this) }
}
