package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import ui.components.s2_2
import app.ui.icons.c_2
import app.ui.icons.g_2

/**
 * Holds label composables as object properties, so each is a single lambda instance.
 */
object WalletLabelComposables {

    /**
     * The composer is passed explicitly along with fixed integer arguments.
     */
    val primaryLabel: @Composable () -> Unit = {
        s2_2.b(c_2.a(), null, null, 0L, currentComposer, 48, 12)
    }

    val secondaryLabel: @Composable () -> Unit = {
        s2_2.b(g_2.a(), null, null, 0L, currentComposer, 48, 12)
    }

}
