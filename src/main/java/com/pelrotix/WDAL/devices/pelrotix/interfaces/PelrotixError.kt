/*
 * Error contract whose message becomes the text of a PelrotixException.
 */
package com.pelrotix.WDAL.devices.pelrotix.interfaces

interface PelrotixError {
    val message: String
}
