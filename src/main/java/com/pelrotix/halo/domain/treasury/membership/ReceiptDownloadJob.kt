/*
 * Provides a transaction receipt as a PDF file. It reuses a file already held in state or found on
 * disk, and otherwise downloads it through the repository into directory/fileName.pdf. Every path
 * past the state check lowers isDownloading and then sends either a FileDownloaded or an Error
 * event.
 */
package com.pelrotix.halo.domain.treasury.membership

import kotlin.stackTraceToString
import okhttp3.ResponseBody
import app.subscription.DownloadState
import app.util2.LoadState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import logging.Logger2
import java.io.File
import java.io.InputStream

class ReceiptDownloadJob(
    private val viewModel: TransactionDetailsViewModel,
    private val directory: File?,
    private val fileName: String
) {

    suspend fun run() {
        // A file from an earlier download is handed out again
        val current = viewModel.state.value.file
        if (current != null) {
            viewModel.eventChannel.send(TransactionDetailsViewModel.Event.FileDownloaded(current))
        } else {
            viewModel.state.updateAndGet { s -> s.copy(isDownloading = true) }
            when {
                // The directory must be non-null and must either exist already or be created by
                // mkdirs. Otherwise the last branch reports a file system error.
                directory != null && (directory.exists() || directory.mkdirs()) -> {
                    val file = File(directory, "$fileName.pdf")
                    when {
                        // A readable file already on disk is reused without a network call. The
                        // state is replaced with a new DownloadState holding it.
                        file.exists() && file.name == "$fileName.pdf" && file.canRead() -> {
                            Logger2.info("File already downloaded")
                            viewModel.state.update { DownloadState(file = file, isDownloading = false) }
                            viewModel.eventChannel.send(TransactionDetailsViewModel.Event.FileDownloaded(file))
                        }
                        else -> {
                            viewModel.apply {
                                repository.remoteSource.executeSafely(repository.treasuryService.downloadTransactionReceipt(fileName), true).apply {
                                    when {
                                        // SUCCESS alone is not enough: a null body also falls to
                                        // the error branch, which uses the result's message.
                                        status == LoadState.SUCCESS && data != null -> {
                                            var inputStream: InputStream? = null
                                            try {
                                                Logger2.info("Saving File to storage")
                                                // If data is not a ResponseBody, the cast
                                                // throws and the catch below turns it into an Error
                                                // event.
                                                val body = data as ResponseBody
                                                inputStream = body.source().inputStream()
                                                // use closes the output stream. The input stream is
                                                // closed in finally, so it is released whether the
                                                // copy succeeds or throws.
                                                file.outputStream().use { output -> inputStream?.copyTo(output) }
                                                // Keeping the file in state lets a later run return
                                                // it at the top, with no disk or network access.
                                                state.update { DownloadState(file = file, isDownloading = false) }
                                                viewModel.eventChannel.send(TransactionDetailsViewModel.Event.FileDownloaded(file))
                                            } catch (e: Exception) {
                                                Logger2.error("Error saving Order file, ${e.stackTraceToString()}")
                                                // A partly written file is removed so that a later
                                                // run does not find it on disk and treat it as a
                                                // finished download.
                                                file.delete()
                                                // copy keeps the other state fields, unlike the
                                                // success path, which replaces the whole state.
                                                state.update { s -> s.copy(isDownloading = false) }
                                                viewModel.eventChannel.send(TransactionDetailsViewModel.Event.Error(e.localizedMessage ?: ""))
                                            } finally {
                                                inputStream?.close()
                                            }
                                        }
                                        else -> {
                                            state.update { s -> s.copy(isDownloading = false) }
                                            viewModel.eventChannel.send(TransactionDetailsViewModel.Event.Error(message = message ?: ""))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Reached when directory is null or could not be created.
                    viewModel.state.updateAndGet { s -> s.copy(isDownloading = false) }
                    viewModel.eventChannel.send(TransactionDetailsViewModel.Event.Error("File System Error"))
                }
            }
        }
    }
}
