/*
 * Mapper that ignores its argument and always yields null.
 */
package app.membership

object NullResultLambda : (Any?) -> Any? {
    override fun invoke(ignored: Any?): Any? = null
}
