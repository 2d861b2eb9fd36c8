/*
 * Gson-mapped reply holding the id and identifier returned for a token.
 */
package app.push

import com.google.gson.annotations.SerializedName

data class PushDeviceTokenResponseEntity(

    @SerializedName("id")
    var id: String,

    @SerializedName("identifier")
    var identifier: String

) {}
