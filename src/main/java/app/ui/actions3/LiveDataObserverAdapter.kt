/*
 * Wraps a Function1 as a LiveData Observer that calls the function with each new value.
 */
package app.ui.actions3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    /**
     * Any Observer adapter that wraps an equal function counts as equal, and hashCode follows the
     * function so the two stay consistent.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj is Observer<*> && obj is FunctionAdapter) {
            val otherObserver = obj
            if (function == otherObserver.getFunctionDelegate()) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
