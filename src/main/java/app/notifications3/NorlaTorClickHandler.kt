/*
 * Maps a clicked position to its message and calls the adapter's onItemClick.
 */
package app.notifications3

class NorlaTorClickHandler(
    private val adapter: NorlaTorAdapter
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        adapter.currentList[position]?.let { adapter.onItemClick.invoke(it) }
    }
}
