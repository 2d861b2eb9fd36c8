package app.ui.placeholder

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

/** Sticky header content showing a "placeholder" text. */
object PlaceholderLambda {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The label text is fixed.
        Text("placeholder", Modifier.padding(24.dp).alpha(0.0f))
    }
}
