/*
 * Gson maps the JSON keys id, identifier, nickname and display_order onto the private fields, and
 * only identifier is readable from outside.
 */
package app.model3

import app.device.DeviceComplete
import com.google.gson.annotations.SerializedName

data class Parent(
    @SerializedName(value = "id")
    private val id: String,
    @SerializedName(value = "identifier")
    private val identifier: String,
    @SerializedName(value = "nickname")
    private val nickname: String,
    @SerializedName(value = "display_order")
    private val displayOrder: Float,
    val variant: DeviceComplete.RegistrationVariant?

) {

    /**
     * id, nickname and displayOrder have no getter, but the data class still uses them in equals,
     * hashCode and toString.
     */
    fun getIdentifier() = identifier

}
