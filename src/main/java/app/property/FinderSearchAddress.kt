/*
 * Holds a four-part street address, Serializable for Java object serialization.
 */
package app.property

import java.io.Serializable

data class FinderSearchAddress(

    val street: String,
    val city: String,
    val state: String,
    val postalCode: String
) : Serializable
