package app.voice.callbacks

/**
 * Adapts a position callback to the adapter's item click handler.
 */
class WifiScanItemClick(private val adapter: WifiRecordAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Taps whose position gives no item are ignored.
        adapter.getItem(position)?.let { adapter.onItemClick(it) }
    }
}
