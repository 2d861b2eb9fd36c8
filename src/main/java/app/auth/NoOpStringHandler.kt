/*
 * String callback that drops every value it receives with no side effects.
 */
package app.auth

object NoOpStringHandler : (String) -> Unit {
    override fun invoke(string: String) {}
}
