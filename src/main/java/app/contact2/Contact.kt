/*
 * Contact with named profile entries, whose favorite and chosen flags can change in place.
 */
package app.contact2

data class Contact(
    val id: String,
    val name: String?,
    val profiles: Map<String, String>,
    var isFavorite: Boolean,
    var isChosen: Boolean,
    val header: String?,
)
