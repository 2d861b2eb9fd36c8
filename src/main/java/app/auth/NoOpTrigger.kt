/*
 * Function0 that ignores every invocation and simply returns Unit.
 */
package app.auth

class NoOpTrigger : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
