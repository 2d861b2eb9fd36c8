package com.pelrotix.WDAL.devices.fensario.types

/**
 * Model for ODU status
 */
data class ODUStatus(val oduStatus: Int = 0,
                     val stateStatus: Int = 0,
                     val errorStatus: Int = 0)
