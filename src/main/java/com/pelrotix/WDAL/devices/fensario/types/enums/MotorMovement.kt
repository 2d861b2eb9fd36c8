/*
 * Says whether a motor move is given as an absolute target or as a relative offset.
 */
package com.pelrotix.WDAL.devices.fensario.types.enums

enum class MotorMovement {
    Absolute,
    Relative
}
