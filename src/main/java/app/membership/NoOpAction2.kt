/*
 * A single shared do-nothing callback, usable anywhere a () -> Unit is expected.
 */
package app.membership

internal object NoOpAction2 : Function0<Unit> {
    override fun invoke() = Unit
}
