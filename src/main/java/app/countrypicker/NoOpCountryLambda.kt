package app.countrypicker

/**
 * Ignores its argument and always returns null.
 */
object NoOpCountryLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
