/*
 * Carries the device status payload in one data class; with no SerializedName annotations, any
 * name-based mapping uses property names as written, such as WFR_ID and serial_no.
 */
package com.pelrotix.WDAL.devices.wfr.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

/**
 * Only factory_settings is Boolean; modem1 and the nine network blocks are nullable.
 */
data class Status(
    val WFR_ID: String,
    val API: String,
    val model: String,
    val arch: String,
    val product: String,
    val variant: String,
    val serial_no: String,
    val macaddr: String,
    val firmware: String,
    val buildversion: String,
    val internet_status: String,
    val int1: String,
    val int2: String,
    val internet_source: String,
    val connection_speed: String,
    val factory_settings: Boolean,
    val modem1: WFRModem?,
    val private2ghz: WFRNetwork?,
    val guest2ghz: WFRNetwork?,
    val oem2ghz: WFRNetwork?,
    val private5ghz: WFRNetwork?,
    val guest5ghz: WFRNetwork?,
    val oem5ghz: WFRNetwork?,
    val sta2ghz: WFRNetwork?,
    val sta5ghz: WFRNetwork?
) : Payload
