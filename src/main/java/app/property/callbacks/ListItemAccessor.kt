/*
 * Wraps a list so that it can be passed where a function from an index is expected.
 */
package app.property.callbacks

class ListItemAccessor(private val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = list[index]
        return null
    }
}
