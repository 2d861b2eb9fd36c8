/*
 * Carries one message string through the PelrotixError interface.
 */
package com.pelrotix.WDAL.devices.wfr.enums

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

class WFRError(override val message: String) : PelrotixError
