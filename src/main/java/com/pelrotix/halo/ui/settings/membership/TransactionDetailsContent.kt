package com.pelrotix.halo.ui.settings.membership

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.membership.TransactionDetailsScreen
import app.subscription.DownloadState
import java.io.File

@Composable
internal fun TransactionDetailsContent(state: State<DownloadState>, fragment: TransactionDetailsFragment, file: File) {
    // The receipt is written to the file passed in here. The details come from the fragment, not
    // from the download state.
    TransactionDetailsScreen(
        state = state.value,
        details = fragment.transactionDetails,
        onNavigateUp = TransactionDetailsNavigateUp(fragment),
        downloadReceipt = TransactionDetailsDownloadReceipt(fragment, file)
    )
}
