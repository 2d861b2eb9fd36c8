/*
 * Wraps a no-argument function so that calling the wrapper runs it unchanged.
 */
package app.membership

internal class ActionInvoker(val action: () -> Unit) : () -> Unit {
        override fun invoke() {
            action.invoke()
        }
    }
