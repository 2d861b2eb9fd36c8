package app.ui.listeners

/**
 * Log text for an item: the given prefix followed by the item's text.
 */
object ItemText {
    @JvmStatic
    fun describe(item: Any?, prefix: StringBuilder): String = prefix.append(item).toString()
}
