/*
 * Ignores its String argument; passed to SignInScreen in the preview content.
 */
package app.auth

object NoOpStringActionD : (String) -> Unit { override fun invoke(value: String) {} }
