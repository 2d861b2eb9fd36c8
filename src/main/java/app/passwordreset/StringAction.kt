/*
 * A singleton string callback whose body ignores its argument.
 */
package app.passwordreset

object StringAction : Function1<String, Unit> {
    override fun invoke(p1: String) { }
}
