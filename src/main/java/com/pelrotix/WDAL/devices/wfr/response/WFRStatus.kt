/*
 * Pairs a WFRTask with its StatusWrapper in one read-only data class.
 */
package com.pelrotix.WDAL.devices.wfr.response

import com.pelrotix.WDAL.devices.wfr.enums.WFRTask

data class WFRStatus(val task: WFRTask, val status: StatusWrapper)
