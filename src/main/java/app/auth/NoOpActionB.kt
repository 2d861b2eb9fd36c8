/*
 * Does nothing when invoked; used as a SignInScreen callback in the preview.
 */
package app.auth

object NoOpActionB : () -> Unit { override fun invoke() {} }
