/*
 * Holds two reusable composable slots: one draws a filled back arrow and the other a filled check
 * mark, both with a null content description.
 */
package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check

object WalletIconComposables {

    val primaryIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, null)
    }

    val secondaryIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Check, null)
    }

}
