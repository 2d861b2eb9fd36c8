/*
 * Moves from the search screen to the results screen through the fragment's navController.
 */
package btsearch

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.cyrilio.search.BTFinderSearchFragment

class NavigateToResultsAction(private val fragment: BTFinderSearchFragment) :
    () -> Unit {
    override fun invoke() {
        // Both nulls mean no argument bundle and no navigation options are passed.
        fragment.navController.navigate(
            R.id.action_btSearchFragment_to_bt_resultsFragment,
            null,
            null
        )
    }
}
