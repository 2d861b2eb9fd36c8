/*
 * Describes each command that can be sent through the connect interface as its own immutable data
 * class under one sealed parent. Each class carries an integer resourceid plus the fields for that
 * command, which are usually a ConnectCommandAction flag and sometimes strings, enums or a model
 * object. Instances hold no shared state, and nothing here imposes an order of calls. Callers
 * build the variant they need and hand it on as a ConnectCommand.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.enums.ConnectAutoConnectOption
import com.pelrotix.WDAL.devices.connect.enums.ConnectBLEConfigureOption
import com.pelrotix.WDAL.devices.connect.enums.ConnectCommandAction
import com.pelrotix.WDAL.devices.connect.enums.ConnectGpsRate
import com.pelrotix.WDAL.devices.connect.enums.ConnectInternetSource
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkType
import com.pelrotix.WDAL.devices.connect.interfaces.ConnectCommand
import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig

/**
 * Because the class is sealed, every subtype is declared in this file, so a when over
 * ConnectCommandPayload can list all variants without an else branch. Adding a variant breaks any
 * such exhaustive when until it is handled.
 */
sealed class ConnectCommandPayload : ConnectCommand {
    /**
     * Each variant overrides this as a constructor var, so it can be reassigned after
     * construction. Being a data class property, it also takes part in equals, hashCode, toString
     * and copy, so changing it changes how the instance compares.
     */
    abstract var resourceid: Int
    /**
     * Most variants follow this shape: the resourceid plus a single ConnectCommandAction field
     * whose name matches the command.
     */
    data class GetRealTimeData(override var resourceid: Int, val GetRealTimeData: ConnectCommandAction) : ConnectCommandPayload()
    data class GetClients(override var resourceid: Int, val GetClients: ConnectCommandAction) : ConnectCommandPayload()
    data class getMWANConfig(override var resourceid: Int, val GetMwanConfig: ConnectCommandAction) : ConnectCommandPayload()
    data class GetSimInfo(override var resourceid: Int, val GetSimInfo: ConnectCommandAction) : ConnectCommandPayload()
    /**
     * The slot is given as a String, not a number, so this class does no range or format check on
     * it.
     */
    data class SetSimSlot(override var resourceid: Int, val SetSimSlot: ConnectCommandAction, val simslot: String) : ConnectCommandPayload()
    data class SetAPN(override var resourceid: Int, val SetAPN: ConnectCommandAction, val APN: String, val Provider: String) : ConnectCommandPayload()
    data class CheckModemSoftware(override var resourceid: Int, val CheckForModemSoftware: ConnectCommandAction) : ConnectCommandPayload()
    /**
     * The new password is the value of the command field itself, with no separate
     * ConnectCommandAction flag.
     */
    data class ChangeAdminPassword(override var resourceid: Int, val ChangeAdminPassword: String) : ConnectCommandPayload()
    data class ChangeInternetSource(override var resourceid: Int, val InternetSource: ConnectInternetSource) : ConnectCommandPayload()
    data class ChangeIpAddress(override var resourceid: Int, val ChangeAddress: String) : ConnectCommandPayload()
    /**
     * Every field except ChangeNetwork is nullable and has no default, so callers must pass each
     * one, even when it is null.
     */
    data class ChangeNetworkInformation(
        override var resourceid: Int,
        val ChangeNetwork: ConnectNetworkType,
        val Enable: ConnectCommandAction?,
        val Encrypt: ConnectNetworkEncryptionType?,
        val SSID: String?,
        val Key: String?
    ) : ConnectCommandPayload()

    data class ConnectToWifi(override var resourceid: Int, val ConnectToWifi: WifiConnectInformation) : ConnectCommandPayload()
    data class CheckSoftwareUpdate(override var resourceid: Int, val CheckForSoftware: ConnectCommandAction) : ConnectCommandPayload()
    data class ConnectQuickSetup(override var resourceid: Int, val AdminPassword: String, val SSID: String, val Key: String, val QuickSetup: ConnectCommandAction) : ConnectCommandPayload()
    data class ConnectToSavedNetwork(override var resourceid: Int, val ConnectToSavedNetwork: ConnectCommandAction, val SSID: String) : ConnectCommandPayload()
    data class DeleteAllSavedNetworks(override var resourceid: Int, val DeleteAllSavedNetworks: ConnectCommandAction) : ConnectCommandPayload()
    data class DeleteSavedNetwork(override var resourceid: Int, val DeleteSavedNetwork: ConnectCommandAction, val ssid: String) : ConnectCommandPayload()
    /**
     * Unlike its neighbours, this command takes a plain Boolean rather than a
     * ConnectCommandAction.
     */
    data class DownloadLog(override var resourceid: Int, val GetSyslog: Boolean) : ConnectCommandPayload()
    data class GetSavedNetworks(override var resourceid: Int, val GetSavedNetworks: ConnectCommandAction) : ConnectCommandPayload()
    data class IssueFactoryReset(override var resourceid: Int, val RestoreFactoryDefaults: ConnectCommandAction) : ConnectCommandPayload()
    data class IssueReboot(override var resourceid: Int, val RestartUnit: ConnectCommandAction) : ConnectCommandPayload()
    /**
     * This variant shares the SetGpsRate field name with SetGpsReportRate below but adds WifiOnly
     * instead of a GpsRate value.
     */
    data class OnlyReportGpsOnWifi(override var resourceid: Int, val SetGpsRate: ConnectCommandAction, val WifiOnly: ConnectCommandAction) : ConnectCommandPayload()
    data class PerformModemSoftwareUpdate(override var resourceid: Int, val UpdateModemSoftware: ConnectCommandAction) : ConnectCommandPayload()
    /**
     * ClearSettings defaults to null, so callers may leave it out, and a copy without it keeps
     * null.
     */
    data class PerformSoftwareUpdate(override var resourceid: Int, val UpdateSoftware: ConnectCommandAction, val ClearSettings: String? = null) : ConnectCommandPayload()
    data class ScanForWifi(override var resourceid: Int, val ScanWifi: ConnectCommandAction) : ConnectCommandPayload()
    data class SetGpsReportRate(override var resourceid: Int, val SetGpsRate: ConnectCommandAction, val GpsRate: ConnectGpsRate) : ConnectCommandPayload()
    data class UpdateSavedNetwork(override var resourceid: Int, val UpdateSavedNetwork: ConnectCommandAction, val key: String, val ssid: String, val encryption: ConnectNetworkEncryptionType, val autoconnect: ConnectAutoConnectOption) : ConnectCommandPayload()
    data class BluetoothDiscovery(override var resourceid: Int, val BTDiscover: ConnectCommandAction) : ConnectCommandPayload()
    /**
     * The nickname may be null, while the mac is always required.
     */
    data class MonitorSensor(override var resourceid: Int, val BTAddSensor: ConnectCommandAction, val mac: String, val nickname: String?) : ConnectCommandPayload()
    data class RemoveSensor(override var resourceid: Int, val BTRemoveSensor: ConnectCommandAction, val mac: String) : ConnectCommandPayload()
    data class GetBLEList(override var resourceid: Int, val BTListSensors: ConnectCommandAction) : ConnectCommandPayload()
    /**
     * The nullable Boolean allows three states: true, false, or null when no choice is given.
     */
    data class GetBLEData(override var resourceid: Int, val BTScan: ConnectCommandAction, val always_show_paired_devices: Boolean?) : ConnectCommandPayload()
    /**
     * The sensor's new name goes in BTNameSensor and its address in mac, with no action flag.
     */
    data class NameSensor(override var resourceid: Int, val BTNameSensor: String, val mac: String) : ConnectCommandPayload()
    /**
     * The config list is passed as given, and nothing here stops it from being empty.
     */
    data class ConfigureSensor(override var resourceid: Int, val BTConfigureSensor: ConnectBLEConfigureOption, val mac: String, val config: List<BluetoothConfig>) : ConnectCommandPayload()
}
