/*
 * Receipt download handler that resolves the view model from the fragment's lazy delegate and runs
 * a ReceiptDownloadJob for the shown transaction's id and the target file.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.treasury.membership.ReceiptDownloadJob
import com.pelrotix.halo.domain.treasury.membership.TransactionDetailsViewModel
import kotlinx.coroutines.launch
import java.io.File

internal class TransactionDetailsDownloadReceipt(
  private val fragment: TransactionDetailsFragment,
  private val file: File?
) : () -> Unit {
    override fun invoke() {
        val viewModel = (fragment.viewModelDelegate as Lazy<*>).value as TransactionDetailsViewModel
        val transactionId = fragment.transactionDetails.id
        // Running in viewModelScope means the job survives configuration changes and is cancelled
        // only when the view model is cleared.
        viewModel.viewModelScope.launch { ReceiptDownloadJob(viewModel, file, transactionId).run() }
    }
}
