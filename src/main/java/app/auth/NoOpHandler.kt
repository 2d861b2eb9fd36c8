/*
 * Function0 implementation whose invoke body is empty and returns Unit.
 */
package app.auth

class NoOpHandler : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
