/*
 * Wraps a function as a LiveData Observer whose equality and hash come from the wrapped function.
 * Two adapters around the same function therefore compare equal, which matters where observers are
 * looked up by equality, such as in removeObserver.
 */
package app.ui.actions3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a Kotlin function to a LiveData Observer. */
class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return function == other.functionDelegate
    }
    override fun hashCode(): Int = function.hashCode()
    override fun onChanged(value: Any?) = function.invoke(value)
}
