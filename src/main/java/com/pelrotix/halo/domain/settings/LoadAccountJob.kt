package com.pelrotix.halo.domain.settings

import kotlinx.coroutines.CoroutineScope

/**
 * The account load (loadAccount) as a coroutine block: fills the edit form from the user's
 * profile, showing the progress while [loading] and resetting the avatar when [clearForm]. The last
 * argument is the unused continuation slot of the callers' job form.
 */
class LoadAccountCoroutine(
    private val viewModel: EditAccountViewModel,
    private val loading: Boolean,
    private val clearForm: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadAccount(loading, clearForm)
}
