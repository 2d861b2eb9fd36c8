package app.media.repository

import app.common.TextHolder

/**
 * The related records a resource request asks the backend to include, as one comma-separated
 * list ("type," …), sent as the request's include string.
 */
class SlotContent : TextHolder() {
    val include: String get() = text

    fun updateFields(value: String) = setText(value)
}
