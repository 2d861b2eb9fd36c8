/*
 * A composable entry point that draws the search screen by handing all rendering to the fragment's
 * renderContent().
 */
package btsearch

import androidx.compose.runtime.Composable
import com.pelrotix.halo.ui.utilities.cyrilio.search.BTFinderSearchFragment

class SearchScreenContent(private val fragment: BTFinderSearchFragment, private val flags: Int) {
    @Composable
    operator fun invoke() {
        fragment.renderContent()
    }

}
