package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import ui.components.s2_2
import app.ui.icons.c_2
import app.ui.icons.g_2

/**
 * Holds icon composables as object properties, so each is a single lambda instance.
 */
object WalletIconComposables {

    /**
     * The composer is passed explicitly along with fixed integer arguments.
     */
    val primaryIcon: @Composable () -> Unit = {
        s2_2.b(c_2.a(), null, null, 0L, currentComposer, 48, 12)
    }

    val secondaryIcon: @Composable () -> Unit = {
        s2_2.b(g_2.a(), null, null, 0L, currentComposer, 48, 12)
    }

}
