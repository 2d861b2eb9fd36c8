package com.pelrotix.WDAL.devices.connect.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

enum class ConnectAutoConnectOption : Payload {
    /**
     * String representation of [FIRST_CHOICE].
     */
    @SerializedName("FIRST CHOICE")
    FIRST_CHOICE,
    /**
     * String representation of [SECOND_CHOICE].
     */
    @SerializedName("SECOND CHOICE")
    SECOND_CHOICE,
    /**
     * String representation of [NEVER].
     */
    @SerializedName("NEVER")
    NEVER
}
