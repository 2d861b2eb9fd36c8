/*
 * Looks up the clicked row index with getItem and, when found, passes it to onDeviceSelected.
 */
package ui.connectivity

class ConnectedDeviceItemClickListener(private val adapter: ConnectedDeviceListAdapter) : (Int) -> Unit {

  override fun invoke(index: Int) {
    adapter.getItem(index)?.let(adapter.onDeviceSelected)
  }
}
