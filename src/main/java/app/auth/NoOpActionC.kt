/*
 * A no-argument callback object with an empty invoke.
 */
package app.auth

object NoOpActionC : () -> Unit { override fun invoke() {} }
