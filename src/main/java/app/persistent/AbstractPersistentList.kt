/*
 * Base for persistent lists that expresses element-based operations through indexOf, removeAt,
 * removeAll with a predicate, builder and listIterator(index), none of which are defined here.
 * remove, removeAll and addAll return a PersistentList rather than changing this one. subList
 * returns an ImmutableList.SubList over this list.
 */
package app.persistent

import app.immutable.ImmutableList
import app.immutable.PersistentList

internal abstract class AbstractPersistentList<out E> : AbstractList<E>(), PersistentList<@UnsafeVariance E> {

    final override fun subList(fromIndex: Int, toIndex: Int): List<@UnsafeVariance E> {
        return ImmutableList.SubList(this, fromIndex, toIndex)
    }

    /**
     * Removes only the first match. If the element is absent, the same instance comes back
     * unchanged.
     */
    final override fun remove(element: @UnsafeVariance E): PersistentList<E> {
        val index: Int = indexOf(element)
        if (index == -1) return this
        return removeAt(index)
    }

    final override fun contains(element: @UnsafeVariance E): Boolean = indexOf(element) != -1

    /**
     * The builder takes the whole batch, and build yields the result as one list.
     */
    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> {
        val builder: PersistentCollectionBuilder<@UnsafeVariance E> = builder()
        builder.addAll(elements)
        return builder.build()
    }

    final override fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> {
        return removeAll(ContainsPredicate(elements))
    }

    final override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean {
        return elements.all { contains(it) }
    }

    /**
     * Membership is checked with the given collection's own contains, so the cost of removeAll
     * depends on that collection's type.
     */
    private class ContainsPredicate(private val elements: Collection<Any?>) : (Any?) -> Boolean {
        override fun invoke(element: Any?): Boolean = elements.contains(element)
    }

    final override fun iterator(): Iterator<@UnsafeVariance E> = listIterator(0)

    final override fun listIterator(): ListIterator<@UnsafeVariance E> = listIterator(0)
}
