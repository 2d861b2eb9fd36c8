/*
 * Hides the toolbar's resources_mode item when the selected tab's text equals the
 * resources_question_title string, and shows it for any other tab. Unselect and reselect do
 * nothing, so the item keeps whatever state the last selection gave it.
 */
package app.resources.callbacks

import com.google.android.material.tabs.TabLayout
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.resources.ResourcesFragment
import com.pelrotix.halo.databinding.FragmentResourcesBinding

class ResourcesTabListener(
    private val fragment: ResourcesFragment,
    private val binding: FragmentResourcesBinding
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        with(fragment) {
            // Matching is by the displayed label. A null tab gives null text, which fails the
            // comparison and takes the branch that shows the item.
            if (tab?.text == getString(R.string.resources_question_title)) {
                with(binding) {
                    toolbar.menu.findItem(R.id.resources_mode).isVisible = false
                }
            } else {
                with(binding) {
                    toolbar.menu.findItem(R.id.resources_mode).isVisible = true
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}

}
