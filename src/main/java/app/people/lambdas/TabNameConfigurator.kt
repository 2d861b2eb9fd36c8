/*
 * Sets each tab's title from the list by position. The list needs at least as many names as there
 * are tabs, or the lookup throws an index error.
 */
package app.people.lambdas

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabNameConfigurator(val tabNames: List<CharSequence>) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = tabNames[position]
    }
}
