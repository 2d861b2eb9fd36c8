/*
 * A shared no-op action for callers that need a callback which does nothing.
 */
package app.membership

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
