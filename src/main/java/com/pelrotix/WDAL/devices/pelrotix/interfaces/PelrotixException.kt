/*
 * Wraps a PelrotixError in an Exception and takes that error's message as its own.
 */
package com.pelrotix.WDAL.devices.pelrotix.interfaces

class PelrotixException(val error: PelrotixError): Exception(error.message)
