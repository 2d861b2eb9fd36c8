/*
 * Runs the membership loads with a loading flag set around them, and wraps that as a coroutine
 * launch block.
 */
package app.subscription

import com.pelrotix.halo.domain.treasury.membership.MembershipsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

suspend fun MembershipsViewModel.loadMemberships() {
    state.update { it.copy(isLoading = true) }

    loadActiveMembership()

    loadCategories()

    // Reached only when both loads return normally; if either throws, isLoading stays true.
    state.update { it.copy(isLoading = false) }
}

/** [loadMemberships] as a launch block. */
fun MembershipsLoader(viewModel: MembershipsViewModel): suspend CoroutineScope.() -> Unit =
    { viewModel.loadMemberships() }
