/*
 * Holds transaction download state in a MutableStateFlow, with uiState naming the same flow. A
 * buffered channel, read through events, carries either a downloaded File or an error message.
 */
package com.pelrotix.halo.domain.treasury.membership

import androidx.lifecycle.ViewModel
import app.subscription.DownloadState
import app.subscriptions.TreasuryRepository
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class TransactionDetailsViewModel(val repository: TreasuryRepository) : ViewModel() {

    sealed interface Event {
        data class FileDownloaded(val file: File) : Event
        data class Error(val message: String) : Event
    }

    val state = MutableStateFlow(DownloadState())
    val uiState = state

    val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()
}
