package app.ui.compose

// Default content type: every item maps to null
class NullResultFunction2 : Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Nothing? = null

    companion object {
        @JvmStatic
        val instance = NullResultFunction2()
    }
}
