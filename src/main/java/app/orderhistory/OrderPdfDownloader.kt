/*
 * Provides an order's invoice PDF through invoiceFile, posting loading first and then one success
 * or error result. It makes sure the order directory exists, reuses an existing readable file
 * named after the order id, and otherwise downloads the invoice and streams the body to disk.
 */
package app.orderhistory

import okhttp3.ResponseBody
import com.pelrotix.halo.domain.settings.orderhistory.OrderHistoryViewModel
import kotlin.stackTraceToString
import logging.Logger2
import app.util2.LoadState
import app.util2.Resource
import java.io.File
import java.io.InputStream

suspend fun downloadOrderPdf(viewModel: OrderHistoryViewModel, orderDirectory: File?, orderId: String) {
    viewModel.invoiceFile.postValue(Resource.loading())

    if (orderDirectory == null) {
        viewModel.invoiceFile.postValue(Resource(LoadState.ERROR, message = "File System Error"))
        return
    }
    // mkdirs is tried only when the directory is missing; a false result means it could not be
    // created.
    if (!orderDirectory.exists() && !orderDirectory.mkdirs()) {
        viewModel.invoiceFile.postValue(Resource(LoadState.ERROR, message = "File System Error"))
        return
    }

    val fileName = "$orderId.pdf"
    val pdfFile = File(orderDirectory, fileName)

    // Reuse a previously downloaded copy when it is readable
    if (pdfFile.exists() && pdfFile.name == fileName && pdfFile.canRead()) {
        Logger2.instance.info("File already downloaded")
        viewModel.invoiceFile.postValue(Resource(LoadState.SUCCESS, pdfFile))
        return
    }

    val storage = viewModel.accountStorage
    val response = storage.remoteSource.executeSafely(storage.treasuryService.downloadOrderInvoice(orderId), true)
    val body = response.data

    // The body is copied only on success with data; otherwise the server message and response code
    // are passed on.
    if (response.status == LoadState.SUCCESS && body != null) {
        var inputStream: InputStream? = null
        try {
            Logger2.instance.info("Saving File to storage")
            inputStream = (body as ResponseBody).source().inputStream()
            pdfFile.outputStream().use { output -> inputStream.copyTo(output) }
            viewModel.invoiceFile.postValue(Resource(LoadState.SUCCESS, pdfFile))
        } catch (e: Exception) {
            Logger2.instance.error("Error saving Order file, ${e.stackTraceToString()}")
            // Deleting the partial file keeps the reuse check from returning a truncated PDF next
            // time.
            pdfFile.delete()
            viewModel.invoiceFile.postValue(Resource(LoadState.ERROR, message = e.localizedMessage.orEmpty()))
        } finally {
            inputStream?.close()
        }
    } else {
        viewModel.invoiceFile.postValue(Resource(LoadState.ERROR, message = response.message, responseCode = response.responseCode))
    }
}
