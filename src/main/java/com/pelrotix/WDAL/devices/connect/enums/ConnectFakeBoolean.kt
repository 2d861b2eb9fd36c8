package com.pelrotix.WDAL.devices.connect.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

enum class ConnectFakeBoolean : Payload {
    /**
     * String representation of [TRUE].
     */
    @SerializedName("true")
    TRUE,
    /**
     * String representation of [FALSE].
     */
    @SerializedName("false")
    FALSE
}
