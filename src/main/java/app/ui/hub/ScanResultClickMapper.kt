package app.ui.hub

class ScanResultClickMapper(private val adapter: WifiRecordAdapter) :
  (Int) -> Unit {
  /**
   * position must lie within currentList, or the lookup throws.
   */
  override fun invoke(position: Int) {
    // Resolve the clicked position to its scan result before notifying the listener
    adapter.currentList[position]?.let { adapter.onItemClick(it) }
  }
}
