/*
 * Builds a toolbar slot that shows a close icon button, which calls onClose when tapped.
 */
package app.membership

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelrotix.halo.R
import androidx.compose.foundation.layout.RowScope

/**
 * The tint is supplied by whoever invokes the slot inside a Row, so the icon takes the toolbar's
 * color at that point.
 */
internal fun ToolbarCloseLambda(onClose: () -> Unit): @Composable RowScope.(Color) -> Unit = { iconTint ->
        IconButton(
                onClick = onClose,
        ) {
            // The icon takes the passed-in tint rather than a fixed color.
            Icon(
                    painter = painterResource(R.drawable.ic_close_x),
                    contentDescription = null,
                    tint = iconTint,
            )
        }
    }
