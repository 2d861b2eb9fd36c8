/*
 * Hands the fragment's view model, nav controller and activity fragment manager to the shared
 * history screen composable.
 */
package com.pelrotix.halo.ui.geo.history

import androidx.navigation.fragment.NavHostFragment
import androidx.compose.runtime.Composable
import app.history.LocationHistoryScreen

@Composable
fun LocationHistoryContent(fragment: LocationHistoryFragment) {
    val viewModel = fragment.viewModel
    val navController = NavHostFragment.findNavController(fragment)
    // Uses the activity's fragment manager rather than the fragment's child manager, and throws if
    // the fragment is detached.
    val supportFragmentManager = fragment.requireActivity().supportFragmentManager

    LocationHistoryScreen(
        viewModel,
        navController,
        supportFragmentManager
    )
}
