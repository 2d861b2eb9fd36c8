package com.pelrotix.WDAL.devices.connect.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

enum class ConnectGpsRate : Payload {
    /**
     * String representation of [GPS_0].
     */
    @SerializedName("0")    GPS_0,
    /**
     * String representation of [GPS_10].
     */
    @SerializedName("10")   GPS_10,
    /**
     * String representation of [GPS_30].
     */
    @SerializedName("30")   GPS_30,
    /**
     * String representation of [GPS_60].
     */
    @SerializedName("60")   GPS_60,
    /**
     * String representation of [GPS_300].
     */
    @SerializedName("300")  GPS_300,
    /**
     * String representation of [GPS_600].
     */
    @SerializedName("600")  GPS_600,
    /**
     * String representation of [GPS_3600].
     */
    @SerializedName("3600") GPS_3600,
    /**
     * String representation of [GPS_86400].
     */
    @SerializedName("86400") GPS_86400
}
