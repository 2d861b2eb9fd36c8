/*
 * A String callback that discards its argument and does nothing.
 */
package app.auth

object NoOpStringActionB : (String) -> Unit { override fun invoke(value: String) {} }
