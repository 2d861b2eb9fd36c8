package com.pelrotix.WDAL.devices.fensario.types

/**
 * Model for ODU information
 */
data class ODUInformation(var antennaId: String = "",
                          var applicationVersionMajor: String = "",
                          var applicationVersionMinor: String = "",
                          var applicationBuildNumber: String = "",
                          var bootloaderVersionMajor: String = "",
                          var bootloaderVersionMinor: String = "",
                          var bootloaderBuildNumber: String = "",
                          var boardId: String = "",
                          var boardRevision: String = "",
                          var systemId: String = "",
                          var primarySatellite: String = "",
                          var alternateSatelliteOne: String = "",
                          var alternateSatelliteTwo: String = "",
                          var oduBinaryImageVersion: String = "")
