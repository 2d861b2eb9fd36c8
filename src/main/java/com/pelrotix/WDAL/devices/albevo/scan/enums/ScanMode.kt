/*
 * Lists four scan modes, including Disabled, with no code values attached.
 */
package com.pelrotix.WDAL.devices.albevo.scan.enums

enum class ScanMode {
    SpectrumAnalyzer,
    SingleChannel,
    ChannelSummary,
    Disabled,
}
