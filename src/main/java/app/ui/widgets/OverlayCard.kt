/*
 * Composable popup anchored at the top middle that shows the caller's content, or a fixed-size
 * header bar when there is none.
 */
package app.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.selection.AnchorPoint
import app.selection.AnchoredPopup
import app.dropdown.Divider

// Width is the height scaled by 2 / (1 + sqrt(2)).
val baseDp = 25f
/**
 * With baseDp at 25 this gives 50 / 2.414, about 20.71.
 */
val haloDp = baseDp * 2f / (1 + 1.414213562f)

@Composable
fun ContentPanel(
    padding: Long,
    modifier: Modifier,
    content: (@Composable () -> Unit)?
) = AnchoredPopup(padding, AnchorPoint.TopMiddle) {
    // A null content lambda is what selects the default header bar.
    if (content == null) HeaderBar(modifier) else content()
}

@Composable
fun HeaderBar(modifier: Modifier) {
    Divider(
        androidx.compose.ui.c_2.a(
            androidx.compose.foundation.layout.f_2.m(modifier, haloDp, baseDp),
            androidx.compose.ui.platform.y1_2.a_5,
            BarModifierFactory
        )
    )
}
