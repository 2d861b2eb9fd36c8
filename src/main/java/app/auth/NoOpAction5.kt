/*
 * Zero-argument function whose invoke does nothing and returns Unit.
 */
package app.auth

class NoOpAction5 : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
