package ui.contacts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * [FragmentPageAdapter] ist ein Adapter für einen [ViewPager2], der Fragmente darstellt.
 *
 * @param fragments Eine Liste von `Fragment`-Objekten, die im Adapter angezeigt werden sollen.
 * @param fragmentManager Der [FragmentManager], der für die Verwaltung der Fragmente verwendet wird.
 * @param lifecycle Der [Lifecycle] des übergeordneten Containers (z.B. `ViewPager2`), der für die Lebenszyklusverwaltung der Fragmente verwendet wird.
 *
 * Diese Klasse erbt von [FragmentStateAdapter] und überschreibt die Methoden [getItemCount] und [createFragment],
 * um die entsprechende Anzahl von Fragmenten bereitzustellen.
 *
 * Der Adapter verwaltet die Fragmente anhand ihrer Position im Pager und gibt das entsprechende `Fragment` an den `ViewPager2`.
 * @property getItemCount Gibt die Anzahl der Elemente im Pager zurück, die der Anzahl der Fragmente entspricht.
 * @property createFragment Gibt das Fragment an der angegebenen Position zurück.
 */
class FragmentPageAdapter(
    private val fragments: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Gibt die Anzahl der Fragmente im Pager zurück.
     *
     * @return Die Anzahl der Fragmente.
     */
    override fun getItemCount(): Int = fragments.size

    /**
     * Erstellt das Fragment an der angegebenen Position im Pager.
     *
     * @param position Die Position des Fragments im Pager.
     * @return Das `Fragment` an der angegebenen Position.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
