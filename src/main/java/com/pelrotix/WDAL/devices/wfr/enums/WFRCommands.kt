/*
 * Pairs each command constant with a fixed string in raw, so code needing the string form must
 * read raw, since name returns the upper snake case form.
 */
package com.pelrotix.WDAL.devices.wfr.enums

enum class WFRCommands(val raw: String) {
    SCAN_WIFI("ScanWifi"),
    CONNECT_TO_WIFI("ConnectToWifi"),
    DISCONNECT_WIFI("DisconnectWifi"),
    GET_CONNECTED_WIFI("GetConnectedWifi"),
    INTERNET_SOURCE("InternetSource"),
    CHANGE_ADMIN_PASSWORD("ChangeAdminPassword"),
    CHANGE_NETWORK("ChangeNetwork"),
    CHECK_FOR_SOFTWARE("CheckForSoftware"),
    UPDATE_SOFTWARE("UpdateSoftware"),
    RESTART_UNIT("RestartUnit"),
    GET_SAVED_NETWORKS("GetSavedNetworks"),
    DELETE_ALL_SAVED_NETWORKS("DeleteAllSavedNetworks"),
    UPDATE_SAVED_NETWORK("UpdateSavedNetwork"),
    DELETE_SAVED_NETWORK("DeleteSavedNetwork"),
    CONNECT_TO_SAVED_NETWORK("ConnectToSavedNetwork"),
    /**
     * GET_APN and SET_APN keep APN in capitals in raw, unlike the mixed case of the others.
     */
    GET_APN("GetAPN"),
    SET_APN("SetAPN"),
}
