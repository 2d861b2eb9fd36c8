/*
 * Writes the outcome of a reverse geocoding search into one search-result row's primary text. A
 * non-empty result list is formatted as an address. An empty list shows a fixed message, and an
 * error shows its exception text. All three cases are also logged.
 */
package geofence.ui

import logging.Logger2
import app.util2.formatAddress
import search.engine.SearchCallback
import search.engine.Refreshable

class ReverseGeocodeCallback(private val holder: SearchResultsAdapter.SearchResultViewHolder) : SearchCallback {

    override fun onResults(results: ArrayList<Any?>, query: Refreshable) {
        if (results.isEmpty()) {
            Logger2.log("No reverse geocoding results")
            holder.binding.primaryText.text = "No Address found"

        } else {
            Logger2.log("Reverse geocoding results: $results")
            // Display the address formatted from the reverse geocoding results
            holder.binding.primaryText.text = formatAddress(results)

        }
    }

    override fun onError(e: Exception) {
        Logger2.log("Reverse geocoding error: $e")
        holder.binding.primaryText.text = "Reverse geocoding error: $e"

    }
}
