package devtools

class ChannelClickLambda(private val adapter: ChannelAdapter) : Function1<Int, Unit> {
    /**
     * Args:
     *   `itemPosition` - The zero-based position of the clicked item within the adapter's data set.
     */
    override operator fun invoke(itemPosition: Int) {
        // Reads the list that is current when the click happens, not the one at bind time.
        adapter.currentList[itemPosition]?.let { adapter.onItemClick(it) }
    }
}
