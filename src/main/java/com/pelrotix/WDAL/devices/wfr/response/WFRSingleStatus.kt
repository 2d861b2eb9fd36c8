/*
 * Wraps a single nullable Status, so an absent status stays representable as null.
 */
package com.pelrotix.WDAL.devices.wfr.response

data class WFRSingleStatus(val status: Status?)
