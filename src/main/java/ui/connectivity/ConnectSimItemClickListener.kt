/*
 * Looks up the clicked row index with getItem and, when found, passes it to onConnectSimSelected.
 */
package ui.connectivity

class ConnectSimItemClickListener(private val adapter: ConnectSimListAdapter) : (Int) -> Unit {

  override fun invoke(index: Int) {
    adapter.getItem(index)?.let(adapter.onConnectSimSelected)
  }
}
