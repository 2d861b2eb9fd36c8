package com.pelrotix.halo.domain.dorteto

import kotlinx.coroutines.CoroutineScope

/**
 * The cached-state read of a door sensor as a coroutine block: shows the cached state of
 * [closureId] under [contactId], or reads it afresh when there is none. [onDone] runs after.
 */
class FetchCachedClosure(
    private val viewModel: DorteToViewModel,
    private val contactId: String,
    private val closureId: String,
    private val onDone: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchCachedClosure(contactId, closureId)
        onDone?.invoke()
    }
}
