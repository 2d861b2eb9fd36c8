package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.Icon
import app.ui.icons.c_2
import app.ui.icons.g_2

/**
 * Holds icon composables as object properties, so each is a single lambda instance.
 */
object WalletIconComposables {

    val primaryIcon: @Composable () -> Unit = {
        Icon(c_2.a(), null)
    }

    val secondaryIcon: @Composable () -> Unit = {
        Icon(g_2.a(), null)
    }

}
