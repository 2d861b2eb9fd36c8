/*
 * Hands a fixed list of ready-made fragments to a ViewPager2, one page per list entry, so each
 * page position is the list index.
 */
package app.norlator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListStateAdapter(
	val fragments: List<out Fragment>,
	fragmentManager: FragmentManager,
	lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

	/**
	 * Returns the stored instance rather than building a new one; a position outside 0 until size
	 * throws.
	 */
	override fun createFragment(position: Int): Fragment = fragments[position]

	override fun getItemCount(): Int = fragments.size

}
