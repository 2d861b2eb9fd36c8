/*
 * Zero-argument action that performs nothing when invoked and returns Unit.
 */
package app.auth

class NoOpOptionsAction : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
