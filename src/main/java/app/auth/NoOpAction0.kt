/*
 * A no-argument callback whose invoke does nothing.
 */
package app.auth

object NoOpAction0 : () -> Unit { override fun invoke() {} }
