/*
 * Walks a buffer array both ways from a start index. next reads then advances, and previous steps
 * back then reads.
 */
package app.persistent

internal class ArrayIterator<out T>(
        private val buffer: Array<out T>,
        index: Int,
        size: Int
) : ListIteratorBase<T>(index, size) {

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return buffer[index++]
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        return buffer[--index]
    }
}
