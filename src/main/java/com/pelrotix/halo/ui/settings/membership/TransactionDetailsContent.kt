/*
 * Composable for the transaction details screen that shows the fragment's transaction with the
 * current download state and wires the back and receipt-download handlers.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.membership.TransactionDetails as TransactionDetailsScreen
import app.subscription.DownloadState
import java.io.File

@Composable
internal fun TransactionDetailsContent(state: State<DownloadState>, fragment: TransactionDetailsFragment, file: File?) {
    TransactionDetailsScreen(
        downloadState = state.value,
        transactionDetails = fragment.transactionDetails,
        onBack = TransactionDetailsNavigateUp(fragment),
        onDownload = TransactionDetailsDownloadReceipt(fragment, file)
    )
}
