package app.search.model

/** A place a search found: its street name and the parts of its postal address. */
data class Contact(
    val streetName: String?,
    val address: Address?,
) {
    data class Address(
        val streetNumber: String?,
        val city: String?,
        val state: String?,
    )
}
