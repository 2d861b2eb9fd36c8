/*
 * Looks up the clicked row index with getItem and, when an item is found, passes it to
 * onSimSelected.
 */
package ui.connectivity

class ApnItemClickListener(private val adapter: ApnListAdapter) : (Int) -> Unit {

  override fun invoke(index: Int) {
    adapter.getItem(index)?.let(adapter.onSimSelected)
  }
}
