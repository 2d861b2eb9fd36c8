/*
 * Holds one URL string as an immutable value with data-class equality.
 */
package app.account

data class LinkedAccountUrl(
    val url: String
)
