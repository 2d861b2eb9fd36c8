/*
 * Describes one modem's identity, SIM and carrier settings as a Payload, with every field
 * nullable.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

/**
 * Only disabled is typed as a Boolean; every other field, including numeric-looking ones, stays a
 * string for callers to parse.
 */
data class Modem(val iccid:String?,
                 val provider:String?,
                 val imsi:String?,
                 val firmware:String?,
                 val imei:String?,
                 val apn:String?,
                 val locked_provider:String?,
                 val disabled: Boolean?,
                 val modem:String?,
                 val simslot:String?,
                 val slots:String?,
                 val manufacturer:String?,
                 val plan:String?,
                 val model: String?,
                 val carrier:String?,
                 val canupdate:String?,
                 val update:String?):Payload
