package app.ui.compose

// Default content type: every item maps to null
class NullResultFunction : Function1<Any?, Void?> {
    override fun invoke(index: Any?) = null

    companion object {
        @JvmStatic
        val instance: NullResultFunction = NullResultFunction()
    }
}
