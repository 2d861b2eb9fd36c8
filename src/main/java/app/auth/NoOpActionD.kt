/*
 * Accepts a String and ignores it; invoke has no effect.
 */
package app.auth

object NoOpActionD : (String) -> Unit { override fun invoke(value: String) {} }
