/*
 * Holds one sensor snapshot as a Payload: three accelerometer axes, three button states, humidity
 * and temperature.
 */
package com.pelrotix.WDAL.devices.haloVoice.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class SensorsObject(val AccelerometerX: Int, val AccelerometerY: Int, val AccelerometerZ: Int, val Button1: Boolean, val Button2: Boolean,
                      val Button3: Boolean, val Humidity: Int, val Temperature: Int) : Payload
