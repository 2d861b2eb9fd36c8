/*
 * Gson maps payload encryption names through SerializedName, while urlParameter keeps each name
 * percent-encoded.
 */
package com.pelrotix.WDAL.devices.wfr.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

enum class WFRNetworkEncryptResponseTypes(val urlParameter: String) : Payload {
    /**
     * Only here do the two differ: the space becomes %20.
     */
    @SerializedName("WPA2 AES")
    WPA2AES("WPA2%20AES"),
    @SerializedName("WPA")
    WPA("WPA"),
    @SerializedName("WEP")
    WEP("WEP"),
    @SerializedName("WPA2-PSK")
    WPA2PSK("WPA2-PSK"),
    @SerializedName("OPEN")
    OPEN("OPEN");
}
