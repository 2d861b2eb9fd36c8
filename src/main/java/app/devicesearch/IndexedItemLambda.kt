/*
 * Turns a callback on items into a callback on indexes; an index outside items throws.
 */
package app.devicesearch

class IndexedItemLambda<T>(
    private val items: List<T>,
    private val callback: Function1<T, Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return callback.invoke(items[index])
    }
}
