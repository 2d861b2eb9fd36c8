/*
 * Runs an optional callback when invoked, and does nothing if none was given.
 */
package app.membership

internal class OptionalActionInvoker(val action: (() -> Unit)?) : () -> Unit {
        override fun invoke() {
            val it = action
            if (it != null) {
                it()
            }
        }
    }
