/*
 * Shared () -> Unit whose invocation does nothing; ready empty callback.
 */
package app.membership

object NoOpAction: () -> Unit {
    override fun invoke() {

    }

}
