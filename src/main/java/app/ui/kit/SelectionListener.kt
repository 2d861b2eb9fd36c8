package app.ui.kit

/** Told of the item that was selected. */
fun interface SelectionListener {
    fun invoke(obj: Any?)
}
