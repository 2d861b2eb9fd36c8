/*
 * Decodes scan-event packets into a triple of optional ScanError, ScanEventAction and optional
 * HaloSymeZaResult. getScanResult reads the action from byte 0, then does one of three things:
 * returns a triple with no error or result, extracts only an error, or parses a full scan result
 * field by field through ScanReportingCharParser. The two length-prefixed slice helpers are
 * public, and OTAReportingParser also uses them with start offset 4.
 */
package com.pelrotix.WDAL.devices.haloHub.parser

import android.util.Log
import com.pelrotix.WDAL.devices.haloHub.enums.ScanEventAction
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.haloHub.models.HaloSymeZaResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException

object ScanEventParser {
	private const val TAG = "WifiScanReportingParser"
	private fun getNonResultEvent(scanEventAction: ScanEventAction): Triple<PelrotixError?, ScanEventAction, HaloSymeZaResult?> {
		return Triple(null, scanEventAction, null)
	}
	
	private fun parseErrorEvent(bytes: ByteArray): Triple<PelrotixError?, ScanEventAction, HaloSymeZaResult?> {
		// The error code sits at 2..3, the same place as in scan results, and byte 1 is not read.
		// Input shorter than four bytes fails inside sliceArray.
		val errorBytes = bytes.sliceArray(2..3)
		val error = ScanReportingCharParser.parseError(errorBytes)
		return Triple(error, ScanEventAction.SCAN_FAILED, null)
	}
	
	private fun parseScanResult(bytes: ByteArray): Triple<PelrotixError?, ScanEventAction, HaloSymeZaResult?> {
		// Nine bytes is the smallest valid packet, with an empty name and address. Bytes 0..6 are
		// the header, the address length is at 7 and security is at 8. A name length of 0 gives
		// the empty slice 7 until 7, and the address becomes 8..7.
		if(bytes.count() < 9){
			throw PelrotixException(HaloHubError.INVALID_INITIAL_LENGTH)
		}
		val event = ScanEventAction.SCAN_RESULT
		try {
			val deviceNameBytes = getDeviceNameSlice(bytes, 7)
			val deviceAddressBytes = getDeviceAddressSlice(bytes, 7, deviceNameBytes.size)
			val provisioningInterface = ScanReportingCharParser.parseProvisioningInterface(bytes[1])
			val error = ScanReportingCharParser.parseError(bytes.sliceArray(2..3))
			val signalLevel = ScanReportingCharParser.parseSignalLevel(bytes[4])
			val resultId = ScanReportingCharParser.parseResultId(bytes[5])
			val deviceName = ScanReportingCharParser.parseDeviceName(deviceNameBytes)
			val deviceAddress = ScanReportingCharParser.parseDeviceAddress(deviceAddressBytes)
			// The security type comes from the last byte and is interpreted according to the
			// interface decoded from byte 1.
			val securityType = ScanReportingCharParser.parseSecurityType(bytes.last(), provisioningInterface)
			val result = HaloSymeZaResult(
				scanEventAction = event,
				scanInterface = provisioningInterface,
				scanError = error,
				signalLevel = signalLevel,
				resultId = resultId,
				deviceName = deviceName,
				deviceAddress = deviceAddress,
				securityType = securityType
			)
			return Triple(error, event, result)
		} catch (e: PelrotixException){
			Log.e(TAG, e.message?: "No error message was found")
			throw e
		}
	}
	
	/**
	 * Reads the address length from the byte right after the name and returns the bytes that
	 * follow it. Example: start 7, name size 3 and bytes[10] = 2 give indices 11..12.
	 */
	fun getDeviceAddressSlice(bytes: ByteArray, initialDeviceNameIndex: Int, deviceNameSize: Int): ByteArray{
		val deviceAddressLengthIndex = initialDeviceNameIndex + deviceNameSize
		if(bytes.count() <= deviceAddressLengthIndex){
			throw PelrotixException(HaloHubError.INVALID_ADDRESS_NAME_LENGTH)
		}
		val deviceAddressEndIndex = bytes[deviceAddressLengthIndex] + deviceAddressLengthIndex
		if(bytes.count() <= deviceAddressEndIndex){
			throw PelrotixException(HaloHubError.INVALID_ADDRESS_NAME_LENGTH)
		}
		return bytes.sliceArray((deviceAddressLengthIndex + 1)..deviceAddressEndIndex)
	}
	
	/**
	 * The length byte sits just before initialDeviceNameIndex. Requiring count > end also
	 * guarantees that a following byte exists for the address length.
	 */
	fun getDeviceNameSlice(bytes: ByteArray, initialDeviceNameIndex: Int): ByteArray {
		if(bytes.count() < initialDeviceNameIndex){
			throw PelrotixException(HaloHubError.INVALID_DEVICE_NAME_LENGTH)
		}
		val deviceNameLengthEndIndex = bytes[initialDeviceNameIndex - 1] + initialDeviceNameIndex
		if(bytes.count() <= deviceNameLengthEndIndex){
			throw PelrotixException(HaloHubError.INVALID_DEVICE_NAME_LENGTH)
		}
		return bytes.sliceArray(initialDeviceNameIndex until deviceNameLengthEndIndex)
	}
	fun getScanResult(bytes: ByteArray): Triple<PelrotixError?, ScanEventAction, HaloSymeZaResult?> {
		if(bytes.isEmpty()){
			throw PelrotixException(HaloHubError.INVALID_INITIAL_LENGTH)
		}
		try {
			// This when is exhaustive over ScanEventAction, so every new action needs a branch.
			return when(val event = ScanReportingCharParser.parseScanEvent(bytes[0])){
				ScanEventAction.SCAN_COMPLETED -> getNonResultEvent(event)
				ScanEventAction.SCAN_FAILED -> parseErrorEvent(bytes)
				ScanEventAction.SCAN_RESULT -> parseScanResult(bytes)
				ScanEventAction.SCAN_STARTED -> getNonResultEvent(event)
				ScanEventAction.SCAN_STOPPED -> getNonResultEvent(event)
			}
		} catch (e: PelrotixException){
			Log.e(TAG, e.message?: "No error message found")
			throw e
		}
	}
}
