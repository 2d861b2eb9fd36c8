// Stand-in for Google Places (com.google.android.libraries.places:places, not served): a place and the parts of its address.
package com.google.android.libraries.places.api.model

class Place(
    val formattedAddress: String? = null,
    val addressComponents: AddressComponents? = null,
) {
    enum class Field { ID, NAME, LAT_LNG, FORMATTED_ADDRESS, ADDRESS_COMPONENTS }
}

class AddressComponents(private val components: List<AddressComponent>) {
    fun asList(): List<AddressComponent> = components
}

class AddressComponent(val name: String, val shortName: String?, val types: List<String>)
