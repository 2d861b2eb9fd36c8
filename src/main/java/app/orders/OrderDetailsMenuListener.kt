/*
 * Starts an order PDF download from the order details toolbar. Download and share differ only in
 * the exportAction they record, which DownloadStateHandler reads when the file arrives.
 */
package app.orders

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.orderhistory.OrderDetailsFragment
import kotlinx.coroutines.launch
import logging.Logger2
import java.io.File

internal class OrderDetailsMenuListener(
    private val fragment: OrderDetailsFragment,
    private val file: File,
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = fragment
        val id = item.itemId
        val filePath = file
        when {
            id == R.id.order_download -> {
                // exportAction is set before the coroutine is launched, so it is already in place
                // when the download result reaches the handler.
                fragment.exportAction = OrderExportAction.DOWNLOAD
                val viewModel = fragment.viewModel
                val invoiceNumber = fragment.invoiceNumber
                // The download runs on the view model's IO dispatcher inside viewModelScope, so
                // clearing the view model cancels it.
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.downloadOrderPdf(filePath, invoiceNumber)
                }
            }
            id == R.id.order_share -> {
                fragment.exportAction = OrderExportAction.SHARE
                val viewModel = fragment.viewModel
                val invoiceNumber = fragment.invoiceNumber
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.downloadOrderPdf(filePath, invoiceNumber)
                }
            }
            else -> Logger2.Default.log("Unknown item: $item")
        }
        // Every item is reported as handled, including an unknown one that is only logged.
        return true
    }
}
