package app.devicesearch

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Sets each tab's title from the list of tab names.
 */
class TabTitleBinder(
    val tabNames: List<String>
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position must be a valid index into tabNames, or this throws.
        tab.setText(tabNames[position])
    }
}
