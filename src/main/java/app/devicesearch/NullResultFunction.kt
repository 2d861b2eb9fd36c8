/*
 * Holds one shared instance of a function that ignores its argument.
 */
package app.devicesearch

// Always returns null
internal class NullResultFunction : Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Nothing? = null

    companion object {
        @JvmStatic
        val instance = NullResultFunction()
    }
}
