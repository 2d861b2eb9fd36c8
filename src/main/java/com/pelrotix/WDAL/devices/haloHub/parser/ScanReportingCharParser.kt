/*
 * Stateless helpers that turn single bytes or small slices of a scan packet into typed values.
 * Unknown enum values throw PelrotixException carrying a HaloHubError.
 */
package com.pelrotix.WDAL.devices.haloHub.parser

import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningSecurityType
import com.pelrotix.WDAL.devices.haloHub.enums.ScanEventAction
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.haloHub.error.ScanError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.toHex
import com.pelrotix.WDAL.toShort
import com.pelrotix.WDAL.toUInt8

object ScanReportingCharParser {
	fun parseDeviceAddress(bytes: ByteArray): String {
		// The address is rendered through toHex rather than decoded as text.
		return bytes.toHex()
	}
	fun parseDeviceName(deviceNameBytes: ByteArray): String {
		return String(deviceNameBytes)
	}
	/**
	 * Only an exactly two-byte slice is decoded; the NONE code and any other length both give
	 * null.
	 */
	fun parseError(bytes: ByteArray): ScanError? {
		if(bytes.count() == 2){
			val error = ScanError.fromValue(bytes.toShort(0).toInt())
			return if(error == ScanError.NONE) null else error
		} else {
			return null
		}
	}
	
	fun parseProvisioningInterface(b: Byte): ProvisioningInterface {
		return ProvisioningInterface.fromValue(b.toInt()) ?: throw PelrotixException(HaloHubError.INVALID_INTERFACE)
	}
	
	fun parseResultId(b: Byte): Int {
		return b.toUInt8()
	}
	
	fun parseScanEvent(b: Byte): ScanEventAction {
		return ScanEventAction.fromValue(b.toInt()) ?: throw PelrotixException(HaloHubError.INVALID_SCAN_EVENT)
	}
	
	/**
	 * The same byte can map to different security types depending on the interface, and a byte
	 * with no match throws INVALID_SECURITY_TYPE.
	 */
	fun parseSecurityType(securityByte: Byte, provisioningInterface: ProvisioningInterface): ProvisioningSecurityType {
		return provisioningInterface.getSecurityType(securityByte.toInt()) ?: throw PelrotixException(HaloHubError.INVALID_SECURITY_TYPE)
	}
	
	fun parseSignalLevel(b: Byte): Int {
		// A Byte already lies within -128..127, so only -128 is rejected.
		if(b in -127..127){
			return b.toInt()
		} else {
			throw PelrotixException(HaloHubError.INVALID_SIGNAL_LEVEL)
		}
	}
}
