/*
 * Rebuilds the home navigation header only when passed true; false is ignored.
 */
package app.home2

import com.pelrotix.halo.ui.home.HomeFragment

internal class ReloadOnTrueCallback(
    private val fragment: HomeFragment,
) : (Boolean) -> Unit {
    override fun invoke(activePro: Boolean) {
        if (activePro) {
            fragment.initNavigationHeader()
        }
    }
}
