package app.valbeno

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import logging.Logger2
import java.io.IOException
import java.util.Locale

internal fun geocodeAddress(
    addressLine: String,
    postalCode: String,
    adminArea: String,
    countryCode: String,
    context: Context,
    viewModel: ChannelsViewModel
) {
    val locale = Locale.US
    val addressObj = Address(locale).apply {
        setAddressLine(0, addressLine)
        this.postalCode = postalCode
        subAdminArea = adminArea
        this.adminArea = countryCode
        this.countryCode = "US"
    }
    val geocoder = Geocoder(context, locale)
    try {
        // This asks for at most one match using a one-line postal address. The call blocks until the
        // lookup ends and may return null or an empty list.
        val query = "${addressObj.getAddressLine(0)}, ${addressObj.subAdminArea}, ${addressObj.adminArea} ${addressObj.postalCode}, ${addressObj.countryCode}"
        val fromLocationName = geocoder.getFromLocationName(query, 1)
        if (fromLocationName != null && fromLocationName.isNotEmpty()) {
            val latitude = fromLocationName.first().latitude
            val longitude = fromLocationName.first().longitude
        }
    } catch (ex: IOException) {
        Logger2.error(ex)
    }
}
