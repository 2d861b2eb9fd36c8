/*
 * Starts a fensario search with the view model's satellite configuration. It passes the current
 * location only while searching is set and zeros otherwise, and invoke lets it run as a suspend
 * lambda.
 */
package app.fensario.coroutines

import kotlinx.coroutines.CoroutineScope

import com.pelrotix.halo.domain.fensario.FensarioSearchViewModel

internal class StartSearchAction(private val viewModel: FensarioSearchViewModel, @Suppress("UNUSED_PARAMETER") completion: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()


    internal suspend fun run() {
        // When searching is false, longitude and latitude are both sent as 0.0 in place of the
        // location.
        if (viewModel.searching) {
            // The last argument is the negation of found, so it is true while found is false; no
            // search starts if fensario is null.
            viewModel.fensario?.startSearch(
                viewModel.satelliteConfiguration,
                viewModel.location.longitude,
                viewModel.location.latitude,
                !viewModel.found
            )
        } else {
            viewModel.fensario?.startSearch(
                viewModel.satelliteConfiguration,
                0.0,
                0.0,
                !viewModel.found
            )
        }
    }
}
