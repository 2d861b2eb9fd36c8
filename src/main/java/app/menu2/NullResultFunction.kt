/*
 * A one-argument function that ignores its input and always returns null.
 */
package app.menu2

class NullResultFunction : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
