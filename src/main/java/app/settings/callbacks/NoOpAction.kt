/*
 * An invocable object with an empty body, for callbacks that need no action.
 */
package app.settings.callbacks

internal object NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
