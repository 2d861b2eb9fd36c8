package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.Icon
import app.ui.icons.c_2
import app.ui.icons.g_2

/**
 * Holds label composables as object properties, so each is a single lambda instance.
 */
object WalletLabelComposables {

    val primaryLabel: @Composable () -> Unit = {
        Icon(c_2.a(), null)
    }

    val secondaryLabel: @Composable () -> Unit = {
        Icon(g_2.a(), null)
    }

}
