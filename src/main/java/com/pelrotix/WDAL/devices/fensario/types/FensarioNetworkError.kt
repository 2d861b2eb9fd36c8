/*
 * Pairs an error type with an integer code; equality compares both.
 */
package com.pelrotix.WDAL.devices.fensario.types

import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkErrorType

data class FensarioNetworkError(
    val errorType: FensarioNetworkErrorType,
    val errorCode: Int
)
