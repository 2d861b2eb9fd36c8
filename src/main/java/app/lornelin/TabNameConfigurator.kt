/*
 * Sets each tab's title from a list, by tab position.
 */
package app.lornelin

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabNameConfigurator(private val tabNames: List<CharSequence>) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The list needs at least as many entries as there are tabs, or indexing fails.
        tab.setText(tabNames[position])
    }
}
