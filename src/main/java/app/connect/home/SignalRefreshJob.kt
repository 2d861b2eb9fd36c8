/*
 * Reads the cached global, cellular and Wi-Fi shadow states for fixed topics, one after another,
 * and publishes a device status from them. Each item's JSON is decoded with Gson on the IO
 * dispatcher. Each read is wrapped in runCatching, so a missing or unparsable entry becomes a
 * logged failure rather than a thrown exception. If any of the three fails, a placeholder status
 * of dashes is posted. Only when all three decode are they passed to publishDeviceStatus.
 */
package app.connect.home

import com.google.gson.reflect.TypeToken
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.withContext
import logging.Logger2
import app.shadow.state.ConnectShadowCellularDataState
import app.shadow.state.ConnectShadowCellularDataTopicEntity
import app.shadow.state.ConnectShadowGlobalDataState
import app.shadow.state.ConnectShadowGlobalDataTopicEntity
import app.shadow.state.ConnectShadowWifiDataState
import app.shadow.state.ConnectShadowWifiDataTopicEntity

//    loads the signal state from the cache, one record after another:
    suspend fun ConnectHomeViewModel.refreshSignal() {
        // Only each request's topic is used below, as the cache lookup key.
        val globalStateRecord = buildGetRequest("002104:DEFAULT", ConnectShadowGlobalDataTopicEntity::class.java)
        val cellularStateRecord = buildGetRequest("002202:DEFAULT", ConnectShadowCellularDataTopicEntity::class.java)
        val wifiStateRecord = buildGetRequest("002302:DEFAULT", ConnectShadowWifiDataTopicEntity::class.java)

        // The DAO lookup runs in the calling context, outside withContext; only the Gson parse
        // moves to the IO dispatcher.
        val globalItem = cacheDataSource.itemDao.findByKey(globalStateRecord.topic)
        val globalRecordResult = runCatching {
            val state = if (globalItem?.data != null) {
                val type = object : TypeToken<ConnectShadowGlobalDataState>() {}.type
                withContext(cacheDataSource.dispatchers.io()) {
                    cacheDataSource.gson.fromJson<ConnectShadowGlobalDataState>(globalItem.data, type)
                }
            } else null
            // A missing item, missing data or a null parse result all become
            // IllegalStateException, so runCatching records a failure.
            state ?: throw IllegalStateException("No cached data for  ${globalStateRecord.topic}")
        }.onFailure { Logger2.instance.error(it) }

        val cellularItem = cacheDataSource.itemDao.findByKey(cellularStateRecord.topic)
        val cellularRecordResult = runCatching {
            val state = if (cellularItem?.data != null) {
                val type = object : TypeToken<ConnectShadowCellularDataState>() {}.type
                withContext(cacheDataSource.dispatchers.io()) {
                    cacheDataSource.gson.fromJson<ConnectShadowCellularDataState>(cellularItem.data, type)
                }
            } else null
            state ?: throw IllegalStateException("No cached data for  ${cellularStateRecord.topic}")
        }.onFailure { Logger2.instance.error(it) }

        val wifiItem = cacheDataSource.itemDao.findByKey(wifiStateRecord.topic)
        val wifiRecordResult = runCatching {
            val state = if (wifiItem?.data != null) {
                val type = object : TypeToken<ConnectShadowWifiDataState>() {}.type
                withContext(cacheDataSource.dispatchers.io()) {
                    cacheDataSource.gson.fromJson<ConnectShadowWifiDataState>(wifiItem.data, type)
                }
            } else null
            state ?: throw IllegalStateException("No cached data for  ${wifiStateRecord.topic}")
        }.onFailure { Logger2.instance.error(it) }

        // One failure discards all three records, even those that decoded.
        val hasError = globalRecordResult.isFailure
                || cellularRecordResult.isFailure
                || wifiRecordResult.isFailure
        val globalRecord = globalRecordResult.getOrNull()
        val cellularRecord = cellularRecordResult.getOrNull()
        val wifiRecord = wifiRecordResult.getOrNull()
        if (hasError) {

            // Placeholder status with dashes in every text slot, false and null, replacing any
            // earlier values.
            deviceStatus.postValue(MqttConnectDeviceUIState(
                "--", "-- dbm", "--", "--", false, "--", "--", "--", null
            ))
        } else if (globalRecord != null && cellularRecord != null && wifiRecord != null) {
            // With no failure all three records are non-null, so the null checks above only narrow
            // the types.
            publishDeviceStatus(globalRecord, cellularRecord, wifiRecord)
        }

    }
