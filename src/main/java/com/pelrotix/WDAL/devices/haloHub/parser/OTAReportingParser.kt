/*
 * Decodes an OTA reporting packet into a triple of optional error, event type and
 * OTAReportingResult. getResult reads the event byte at index 0 and passes the whole array to one
 * of four layout helpers, which each read the event byte again and take the error code from bytes
 * 1..2. The helpers that build a result read a length-prefixed name at index 3 and a
 * length-prefixed address after it, then read trailing fields counted back from the array end.
 */
package com.pelrotix.WDAL.devices.haloHub.parser

import android.util.Log
import com.pelrotix.WDAL.devices.haloHub.enums.IOTTargetHardware
import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventType
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.haloHub.error.OtaReportingError
import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.WDAL.toShort

object OTAReportingParser {
	private const val TAG = "OTAReportingParser"
	
	/**
	 * Only an exactly two-byte slice is decoded; any other length and the NONE code both give
	 * null, so a missing code and a clean one look the same.
	 */
	private fun parseError(bytes: ByteArray): PelrotixError? {
		if (bytes.count() == 2){
			val error = OtaReportingError.fromValue(bytes.toShort(0).toInt())
			return if(error == OtaReportingError.NONE) null else error
		} else {
			return null
		}
	}
	/**
	 * Needs at least three bytes, the event plus the error code, and always returns the empty
	 * result.
	 */
	private fun parseNoResultEvent(bytes: ByteArray): Triple<PelrotixError?, OTAEventType, OTAReportingResult> {
		val errorBytes = bytes.sliceArray(1..2);
		val event = parseOtaEventType(bytes[0])
		val error = parseError(errorBytes)
		return Triple(error, event, OTAReportingResult.getEmptyResult())
	}
	
	/**
	 * Example: [event, e1, e2, 3, a, b, c, 2, x, y, hw] gives name bytes 4..6, the address length
	 * at 7, address bytes 8..9, and hardware from the last byte at index 10.
	 */
	private fun parseNonProgressEvent(bytes: ByteArray): Triple<PelrotixError?, OTAEventType, OTAReportingResult> {
		val deviceNameBytes = ScanEventParser.getDeviceNameSlice(bytes, 4)
		val deviceAddressBytes = ScanEventParser.getDeviceAddressSlice(bytes, 4, deviceNameBytes.size)
		val eventType = parseOtaEventType(bytes[0])
		var error = parseError(bytes.sliceArray(1..2))
		// When bytes 1..2 carry no code, the event type's isErrorEvent value is used instead.
		error = error?: eventType.isErrorEvent
		val deviceName = String(deviceNameBytes)
		val deviceAddress = String(deviceAddressBytes)
		// Trailing fields are indexed from the array end, not from where the address stopped, so
		// any bytes between the two are skipped.
		val iotHardware = IOTTargetHardware.fromValue(bytes[bytes.count() - 1].toInt())
		val result = OTAReportingResult(
			updateName = deviceName,
			versionName = deviceAddress,
			targetHardware = iotHardware,
			updateState = null,
			progress = null,
			error = error
		)
		return Triple(error, eventType, result)
	}
	
	/**
	 * Uses the same header as the non-progress layout, but with a two-byte trailer: update state
	 * at count-2 and hardware at count-1. No isErrorEvent fallback is applied.
	 */
	private fun parseOTAStartEvent(bytes: ByteArray): Triple<PelrotixError?, OTAEventType, OTAReportingResult> {
		val deviceNameBytes = ScanEventParser.getDeviceNameSlice(bytes, 4)
		val deviceAddressBytes = ScanEventParser.getDeviceAddressSlice(bytes, 4, deviceNameBytes.size)
		val eventType = parseOtaEventType(bytes[0])
		val error = parseError(bytes.sliceArray(1..2))
		
		val deviceName = String(deviceNameBytes)
		val deviceAddress = String(deviceAddressBytes)
		val iotHardware = IOTTargetHardware.fromValue(bytes[bytes.count() - 1].toInt())
		val updateState = OTAUpdateState.fromByte(bytes[bytes.count() - 2])
		val result = OTAReportingResult(
			updateName = deviceName,
			versionName = deviceAddress,
			targetHardware = iotHardware,
			updateState = updateState,
			progress = null,
			error = error
		)
		return Triple(error, eventType, result)
	}
	
	private fun parseOtaEventType(b: Byte): OTAEventType {
		return OTAEventType.fromValue(b.toInt()) ?: throw PelrotixException(HaloHubError.INVALID_OTA_EVENT)
	}
	
	/**
	 * The trailer has three bytes, in a different order from the start event: hardware at count-3,
	 * state at count-2 and percentage at count-1.
	 */
	private fun parseProgressEvent(bytes: ByteArray): Triple<PelrotixError?, OTAEventType, OTAReportingResult> {
		val deviceNameBytes = ScanEventParser.getDeviceNameSlice(bytes, 4)
		val deviceAddressBytes = ScanEventParser.getDeviceAddressSlice(bytes, 4, deviceNameBytes.size)
		val eventType = parseOtaEventType(bytes[0])
		val error = parseError(bytes.sliceArray(1..2))
		
		val deviceName = String(deviceNameBytes)
		val deviceAddress = String(deviceAddressBytes)
		val iotHardware = IOTTargetHardware.fromValue(bytes[bytes.count() - 3].toInt())
		val updateState = OTAUpdateState.fromByte(bytes[bytes.count() - 2])
		// The raw signed byte is widened to Int with no range check.
		val percentage = bytes[bytes.count() - 1].toInt()
		val result = OTAReportingResult(
			updateName = deviceName,
			versionName = deviceAddress,
			targetHardware = iotHardware,
			updateState = updateState,
			progress = percentage,
			error = error
		)
		return Triple(error, eventType, result)
	}
	
	fun getResult(bytes: ByteArray): Triple<PelrotixError?, OTAEventType, OTAReportingResult> {
		if(bytes.isEmpty()){
			throw PelrotixException(HaloHubError.INVALID_INITIAL_LENGTH)
		}
		// Only PelrotixException is logged here. Other exceptions, such as sliceArray going out of
		// range on short input, propagate without a log line.
		try {
			// This when is used as an expression with no else branch, so it must list every
			// OTAEventType value; a new enum constant needs a branch here.
			return when(val eventType = parseOtaEventType(bytes[0])){
				OTAEventType.UPDATE_STARTED -> {
					parseOTAStartEvent(bytes)
				}
				OTAEventType.UPDATE_IN_PROGRESS ->{
					parseProgressEvent(bytes)
				}
				OTAEventType.NO_UPDATES_AVAILABLE, OTAEventType.UNSUPPORTED_REQUEST ->{
					parseNoResultEvent(bytes)
				}
				OTAEventType.CURRENT_FIRMWARE,
				OTAEventType.UPDATE_AVAILABLE,
				OTAEventType.UPDATE_CANCELLED,
				OTAEventType.UPDATE_COMPLETE,
				OTAEventType.UPDATE_FAILED,
				OTAEventType.UPDATE_RESUMED,
				OTAEventType.UPDATE_STOPPED ->{
					parseNonProgressEvent(bytes)
				}
			}
		} catch (e: PelrotixException){
			Log.e(TAG, e.message?: "No error message found")
			throw e
		}
	}
}
