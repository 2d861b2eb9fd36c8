/*
 * Adapts a plain function into a LiveData Observer whose equality and hash depend only on the
 * wrapped function.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(private val function: (T)->Unit): Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any observer adapter that wraps the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    /**
     * Hashes only the function, consistent with equals, so two wrappers of the same function hash
     * alike.
     */
    override fun hashCode(): Int = function.hashCode()

    /**
     * Passes each delivered value straight to the wrapped function.
     */
    override fun onChanged(value: T) {
        function.invoke(value)
    }

}
