/*
 * Names firmware image states by name only, with no raw codes attached.
 */
package com.pelrotix.WDAL.devices.fensario.types.enums

enum class FirmwareImageState {
    Unknown, Testing, Accpeted, Rejected, Aborted
}
