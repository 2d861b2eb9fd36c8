/*
 * Maps charge states to raw codes. All are three digits except Idle, whose raw value is the
 * literal text "Idle". Unmatched codes give null.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums

enum class PWMSBChargeStateEnum(val raw: String){
    Bulk("000"),
    Float("001"),
    Equalization("002"),
    Absorption("003"),
    BulkForEqualization("004"),
    Idle("Idle");

    companion object {
        fun fromRaw(raw: String): PWMSBChargeStateEnum? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
