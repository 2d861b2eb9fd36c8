/*
 * Holds two composable lambdas that each draw an icon, a filled back arrow and a filled check
 * mark, passing null as the content description.
 */
package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check

object WalletLabelComposables {

    val primaryLabel: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, null)
    }

    val secondaryLabel: @Composable () -> Unit = {
        Icon(Icons.Filled.Check, null)
    }

}
