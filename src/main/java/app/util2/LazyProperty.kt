/*
 * Property delegate that runs the initializer with the owning object on first read and caches the
 * result; a set before any read stores that value, so the initializer never runs.
 */
package app.util2

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LazyProperty<R, T>(
    private val initializer: (R) -> T,
) : ReadWriteProperty<R, T> {

    // Marks a value that has not been computed or set yet
    private object Uninitialized

    private var value: Any? = Uninitialized

    override fun getValue(
        thisRef: R,
        property: KProperty<*>,
    ): T {

        if (value == Uninitialized) {

            value = initializer(thisRef)
        }

        return value as T
    }

    override fun setValue(
        thisRef: R,
        property: KProperty<*>,
        value: T,
    ) {
        this.value = value
    }
}
