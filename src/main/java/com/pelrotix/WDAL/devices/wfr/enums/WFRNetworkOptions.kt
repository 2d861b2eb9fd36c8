/*
 * Lowercase constant names, so name yields yes or no directly.
 */
package com.pelrotix.WDAL.devices.wfr.enums

enum class WFRNetworkOptions {
    yes,
    no,
}
