/*
 * Gson model for a device QR code record, holding a required content block, id, identifier and
 * label number, plus an optional variant that may reference a device entity.
 */
package device4

import com.google.gson.annotations.SerializedName
import tv.DeviceEntity

data class DeviceQrCodeEntity(
    @SerializedName("content")
    val content: Content,
    @SerializedName("id")
    val id: String,
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("label_number")
    val labelNumber: String,
    @SerializedName("variant")
    val variant: Variant?,
) {

    /**
     * A variant's sequenceNumber is read as an Int, while its other scalar fields are strings.
     */
    data class Variant(
        @SerializedName("id")
        val id: String,
        @SerializedName("sequence_number")
        val sequenceNumber: Int,
        @SerializedName("identifier")
        val identifier: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("device")
        val device: DeviceEntity?,
    )
}
