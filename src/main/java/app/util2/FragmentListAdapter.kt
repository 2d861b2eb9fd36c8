/*
 * Supplies ViewPager2 pages from a fixed fragment list: the page count is the list size, and each
 * position returns the fragment already in the list.
 */
package app.util2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListAdapter(
    val fragments: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    public override fun createFragment(position: Int): Fragment {
        // A position outside the list throws IndexOutOfBoundsException.
        return (fragments[position] as Fragment)
    }

    public override fun getItemCount(): Int {
        return fragments.size
    }
}
