package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import gatt.BundleUtils

import characteristics.ComposableLambdas

/**
 * Callers can override the defaults, and whichever characteristics are passed are the ones given
 * to BundleUtils.
 */
class GPSolarPWMService(
    val readChar: ComposableLambdas = ComposableLambdas(
        PelrotixUUIDs.CHARACTERISTIC_GP_SOLAR_PWM_READ.uuid
    ),
    val writeChar: ComposableLambdas = ComposableLambdas(
        PelrotixUUIDs.CHARACTERISTIC_GP_SOLAR_PWM_WRITE.uuid
    )
) :
    BundleUtils(
        PelrotixUUIDs.SERVICE_GP_SOLAR_PWM.uuid,
        arrayOf(readChar, writeChar)
    ) {
}
