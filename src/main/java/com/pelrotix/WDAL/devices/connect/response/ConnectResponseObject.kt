/*
 * Models one reply to a ConnectTask: a resource id, the task and a url, plus optional sections for
 * status, SIM, client, scan, saved network, multiwan and Bluetooth data.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.connect.enums.ConnectTask
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

/**
 * Only resourceid, task and url have no defaults, so they must always be supplied; list sections
 * default to empty lists and the four nullable ones to null, letting a reply fill in just the
 * sections it carries, and equality compares all sixteen fields.
 */
data class ConnectResponseObject (
                                  val resourceid: Int,
                                  val task: ConnectTask,
                                  val RealTimeData: RealTimeData? = null,
                                  val mwan: MultiwanConfig? = null,
                                  val SimInfo: List<ConnectSimInfo> = emptyList(),
                                  val GetClients: List<ConnectedDeviceResponse> = emptyList(),
                                  val scan: List<ConnectScanResponse> = emptyList(),
                                  val hotspots: List<ConnectSavedNetwork> = emptyList(),
                                  val url: String,
                                  val results: List<BluetoothResult> = emptyList(),
                                  val WhiteList: List<WhiteList> = emptyList(),
                                  val data: List<BluetoothData> = emptyList(),
                                  val provisioned: String? = null,
                                  val removed: String? = null,
                                  val config: List<BluetoothConfig> = emptyList(),
                                  val error: List<BluetoothError> = emptyList()
): Payload
