package app.membership

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelrotix.halo.R
import f1.j1_2

/**
 * Tint is supplied on each invocation, so the same close button follows whatever color the caller
 * passes.
 */
internal fun ToolbarCloseLambda(onClose: () -> Unit): @Composable j1_2.(Color) -> Unit = { iconTint ->
        IconButton(
                onClick = onClose,
        ) {
            Icon(
                    painter = painterResource(R.drawable.ic_close_x),
                    contentDescription = null,
                    tint = iconTint,
            )
        }
    }
