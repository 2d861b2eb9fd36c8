/*
 * Checks the view model's network config state once a second for up to ten passes, with
 * isConnectingLocally set to true while it runs. A no-password, no-config or timeout state asks
 * for auth, and an admin-password state connects using the second value of that state.
 */
package app.connect.home

import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.delay
import logging.Logger2

class PasswordStatusPoller(
    private val viewModel: ConnectHomeViewModel
) {

    suspend fun execute() {
        viewModel.isConnectingLocally = true

        var i = 1
        // A match sets i to 15, so the ++i check below gives 16 and skips the timeout branch.
        while (i <= 10) {
            Logger2.log("$i")

            // A null state value falls to the else branch and keeps polling.
            when (viewModel.networkConfigState.value?.first) {
                SetupError.NoPassword, SetupError.NoConfig, SetupError.TimedOut -> {
                    viewModel.isConnectingLocally = false
                    viewModel.authRequired.postValue(true)
                    // leave the loop after this pass
                    i = 15
                }

                SetupError.AdminPassword -> {
                    viewModel.isConnectingLocally = false
                    viewModel.connectToDevice(
                        viewModel.currentSerial,
                        viewModel.networkConfigState.value?.second
                    )
                    // leave the loop after this pass
                    i = 15
                }

                else -> {
                    // NOOP
                }
            }

            // no result after the tenth attempt
            if (++i == 11) {
                // Reached only when the tenth pass ends with no match (i goes from 10 to 11),
                // about ten seconds after start.
                viewModel.isConnectingLocally = false
                viewModel.authRequired.postValue(true)
            }
            // The one-second wait also runs after a matching pass, before the loop exits.
            delay(1000)
        }
    }
}
