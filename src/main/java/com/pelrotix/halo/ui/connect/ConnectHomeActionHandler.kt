/*
 * Routes a chosen settings section from the connect home screen to its destination. Each call
 * first dismisses the fragment's active check dialog, then, for a non-null section, navigates with
 * the matching action and arguments. Afterwards it clears the pending Wi-Fi refresh flag and
 * resets the home view model's screenAction to null, a value this handler itself ignores. The
 * handler keeps no state of its own and reads and writes everything through the fragment.
 */
package com.pelrotix.halo.ui.connect

import androidx.core.os.bundleOf
import com.pelrotix.halo.R

class ConnectHomeActionHandler(
    private val fragment: ConnectHomeFragment
) : Function1<ConnectHomeFragment.SettingsSection?, Unit> {

    override fun invoke(section: ConnectHomeFragment.SettingsSection?) {
        // The dialog is dismissed on every call, even when section is null and nothing else
        // happens.
        fragment.activeCheckDialog?.dismiss()

        if (section != null) {
            when (section) {
                ConnectHomeFragment.SettingsSection.WIFI -> {
                    // WIFI and ADVANCED both pass url "home", but to different destinations.
                    fragment.navController.navigate(
                        R.id.action_connectHomeFragment_to_connectWifiFragment,
                        bundleOf(Pair("url", "home")),
                        null
                    )
                }
                ConnectHomeFragment.SettingsSection.ADVANCED -> {
                    fragment.navController.navigate(
                        R.id.action_connectHomeFragment_to_connectWebViewFragment,
                        bundleOf(Pair("url", "home")),
                        null
                    )
                }
                ConnectHomeFragment.SettingsSection.UPDATE -> {
                    when {
                        // The OTA screen is chosen only when syncing is on and auto refresh is
                        // off. For example, isSyncing = true with isAutoRefreshEnabled = false
                        // goes to the OTA fragment, and every other pair of values opens the web
                        // view with url "update".
                        !fragment.isSyncing || fragment.isAutoRefreshEnabled -> {
                            fragment.navController.navigate(
                                R.id.action_connectHomeFragment_to_connectWebViewFragment,
                                bundleOf(Pair("url", "update")),
                                null
                            )
                        }
                        else -> {
                            fragment.navController.navigate(
                                R.id.action_connectHomeFragment_to_connectOtaFragment,
                                null,
                                null
                            )
                        }
                    }
                }
                ConnectHomeFragment.SettingsSection.FIRMWARE -> {
                    // The fragment's own arguments Bundle is passed through unchanged, and it may
                    // be null.
                    fragment.navController.navigate(
                        R.id.action_connectHomeFragment_to_connectFirmwareDetailsFragment,
                        fragment.arguments,
                        null
                    )
                }
                ConnectHomeFragment.SettingsSection.CHANGE_NETWORK -> {
                    fragment.navController.navigate(
                        R.id.action_connectHomeFragment_to_connectSSIDDetailsFragment,
                        null,
                        null
                    )
                }
                ConnectHomeFragment.SettingsSection.INTERNET_SOURCE -> {
                    fragment.navController.navigate(
                        R.id.action_connectHomeFragment_to_connectInternetSourceFragment,
                        null,
                        null
                    )
                }
                ConnectHomeFragment.SettingsSection.SET_ADMIN -> {
                    fragment.navController.navigate(
                        R.id.action_connectHomeFragment_to_setAdminPasswordFragment,
                        null,
                        null
                    )
                }
                else -> {}
            }

            // This runs for every non-null section, including any that falls into the empty else
            // branch.
            fragment.isWifiRefreshPending = false
            fragment.getHomeViewModel().screenAction.value = null
        }
    }
}
