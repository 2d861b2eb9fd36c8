/*
 * Gson reads the lowercase payload strings success, none and error into these three constants
 * through SerializedName.
 */
package com.pelrotix.WDAL.devices.wfr.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

enum class WFRTask : Payload {

    @SerializedName("success")
    SUCCESS,

    @SerializedName("none")
    NONE,

    @SerializedName("error")
    ERROR

}
