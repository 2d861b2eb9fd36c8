package app.media.repository

/**
 * The include list of a resources request: field names, each followed by a comma ("type,"),
 * sent as the request's include query.
 */
class SlotContent {
    var fields = ""
        private set

    fun updateFields(value: String) {
        fields = value
    }

    val include: String
        get() = fields
}
