/*
 * Treats its argument as an Int index and returns mapper applied to that item.
 */
package app.countrypicker

class MappedItemLambda(
    val items: List<Any?>,
    val mapper: (Any?) -> Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return mapper(items[p1 as Int])
    }
}
