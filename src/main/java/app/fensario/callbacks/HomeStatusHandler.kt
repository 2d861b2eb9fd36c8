/*
 * Updates the home screen from an antenna status code. It shows the status container, stops its
 * shimmer, and sets the status text and the stow, deploy and search buttons. The fragment's
 * searching flag carries over between calls and decides the wording of later statuses.
 */
package app.fensario.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import fensario.firmware.FensarioTables

class HomeStatusHandler(private val fragment: FensarioHomeFragment) : (Int?) -> Unit {
    override fun invoke(status: Int?) {
        // Network availability is read once and then used for every enabled state set below.
        val enabled = fragment.networkStatusListener.networkAvailableFlow.value
        // A null status changes nothing, and the shimmer keeps running.
        if (status == null) return
        with(fragment) {
            binding.idUStatusContainer.visibility = View.VISIBLE
            FensarioHomeFragment.stopShimmer(binding.shimmerIDUStatus)
        }
        when (status) {
            4126 -> {
                with(fragment) {
                    // Status 4126 sets no text or buttons here; a DelayedStatusUpdate is posted to
                    // run 100 ms later instead.
                    handler.postDelayed(DelayedStatusUpdate(this, status), 100L)
                }
            }
            4120 -> {
                with(fragment) {
                    searching = true
                    // "Search" in the table message becomes "Deploy", matched case-sensitively.
                    // Search stays disabled whatever the network state.
                    binding.statusText.text = FensarioTables.oduStatusMessages[status]?.replace("Search", "Deploy", false) ?: FensarioTables.oduStatusMessages[status]
                    binding.deployButton.visibility = View.GONE
                    binding.stowButton.visibility = View.VISIBLE
                    binding.searchButton.isEnabled = false
                    binding.stowButton.isEnabled = enabled
                }
            }

            4127, 4130 -> {
                with(fragment) {
                    // Clearing searching means later unlisted statuses show their table message
                    // unchanged.
                    searching = false
                    binding.statusText.text = FensarioTables.oduStatusMessages[status]
                    binding.deployButton.visibility = View.VISIBLE
                    binding.stowButton.visibility = View.GONE
                    binding.deployButton.isEnabled = enabled
                    binding.searchButton.isEnabled = enabled
                    binding.searchButton.text = getString(R.string.search)
                }
            }

            else -> {
                with(fragment) {
                    // After 4120 and before any 4127 or 4130, unlisted statuses keep the Deploy
                    // wording.
                    if (searching) {
                        binding.statusText.text = FensarioTables.oduStatusMessages[status]?.replace("Search", "Deploy", false) ?: FensarioTables.oduStatusMessages[status]
                    } else {
                        binding.statusText.text = FensarioTables.oduStatusMessages[status]
                    }
                    binding.apply {
                        // Once the fragment is ready, this branch leaves the buttons' enabled
                        // state as it was.
                        if (!ready) {
                            stowButton.isEnabled = enabled
                            searchButton.isEnabled = enabled
                            deployButton.isEnabled = enabled
                        }
                    }
                }
            }
        }
    }
}
