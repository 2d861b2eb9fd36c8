package util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A fragment property computed by [initializer] on first access, then kept. */
class LazyDelegate<T>(private val initializer: (Fragment) -> T) : ReadOnlyProperty<Fragment, T> {
    private var value: Any? = Unset

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (value === Unset) value = initializer(thisRef)
        return value as T
    }

    private object Unset
}
