/*
 * Applies f to the list element at a Number index, truncated, so 2.7 reads element 2.
 */
package app.menu2

class MappedItemFunction(private val self: List<Any?>, val f: (Any?) -> Any?) : Function1<Any?, Any?> {
    override operator fun invoke(index: Any?): Any? {
        val myInt: Int = (index as Number).toInt()
        return f(self[myInt])
    }
}
