/*
 * Pairs a macAddress with a name; Gson maps both to JSON keys of the same names.
 */
package app.util2

import com.google.gson.annotations.SerializedName

data class BtDevice(@SerializedName("macAddress") val macAddress: String,
                    @SerializedName("name") val name: String) {
    override fun toString(): String = "btDevice(macAddress=$macAddress, name=$name)"
}
