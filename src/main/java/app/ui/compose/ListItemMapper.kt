/*
 * Turns an index into the mapper's result for the item at that index, and an out-of-range index
 * throws.
 */
package app.ui.compose

class ListItemMapper(private val items: List<Any?>, private val mapper: Function1<Any?, Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper.invoke(item)
    }
}
