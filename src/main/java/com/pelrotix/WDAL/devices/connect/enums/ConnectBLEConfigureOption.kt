package com.pelrotix.WDAL.devices.connect.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

enum class ConnectBLEConfigureOption : Payload {
    /**
     * String representation of [READ].
     */
    @SerializedName("read")
    READ,
    /**
     * String representation of [READ_ALL].
     */
    @SerializedName("read-all")
    READ_ALL,
    /**
     * String representation of [WRITE].
     */
    @SerializedName("write")
    WRITE
}
