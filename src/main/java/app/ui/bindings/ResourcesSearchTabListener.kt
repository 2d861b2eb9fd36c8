/*
 * Sets each tab's text from the list held as owner, by position. A position past the end of the
 * list throws.
 */
package app.ui.bindings

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ResourcesSearchTabListener(val owner: Any?) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabNames = owner as List<*>
        tab.text = tabNames[position] as CharSequence?
    }
}
