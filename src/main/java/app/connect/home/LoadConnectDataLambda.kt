/*
 * Loads three shadow states for a serial number, caches each one received, then publishes all
 * three to the view model. Any state whose fetch failed or came back null is replaced by a
 * default-constructed one. The three get requests are used only for their topics, the keys under
 * which the cached states are saved; the data itself comes from the network helper's fetches.
 */
package app.connect.home

import app.shadow.state.ConnectShadowCellularDataState
import app.shadow.state.ConnectShadowCellularDataTopicEntity
import app.shadow.state.ConnectShadowGlobalDataState
import app.shadow.state.ConnectShadowGlobalDataTopicEntity
import app.shadow.state.ConnectShadowWifiDataState
import app.shadow.state.ConnectShadowWifiDataTopicEntity
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

class LoadConnectDataLambda(
    private val viewModel: ConnectHomeViewModel,
    private val serialNo: String
) {

    suspend operator fun invoke() {
        val boardShadow =
            viewModel.buildGetRequest("002104:DEFAULT", ConnectShadowGlobalDataTopicEntity::class.java)
        val authShadow = viewModel.buildGetRequest("002202:DEFAULT", ConnectShadowCellularDataTopicEntity::class.java)
        val modemShadow = viewModel.buildGetRequest("002302:DEFAULT", ConnectShadowWifiDataTopicEntity::class.java)
        // The three fetches run one after another. A failed result only leaves its own state null
        // and does not skip caching the others.
        val boardShadowDevice = viewModel.networkHelper.fetchDeviceInfo(serialNo)
        val authShadowDevice = viewModel.networkHelper.fetchSystemInfo(serialNo)
        val modemShadowDevice = viewModel.networkHelper.fetchSensorList(serialNo)
        var boardState: ConnectShadowGlobalDataState? = null
        var authState: ConnectShadowCellularDataState? = null
        var modemState: ConnectShadowWifiDataState? = null
        if (boardShadowDevice.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked first. The nullable cast
            // lets a null reported state through, and in that case nothing is cached.
            boardState = boardShadowDevice.getOrThrow().state.reported as ConnectShadowGlobalDataState?
            boardState?.let {
                viewModel.cacheDataSource.save(
                    it, boardShadow.topic
                )
            }
        }
        if (authShadowDevice.isSuccess) {
            authState = authShadowDevice.getOrThrow().state.reported as ConnectShadowCellularDataState?
            authState?.let {
                viewModel.cacheDataSource.save(
                    it, authShadow.topic
                )
            }
        }
        if (modemShadowDevice.isSuccess) {
            modemState = modemShadowDevice.getOrThrow().state.reported as ConnectShadowWifiDataState?
            modemState?.let {
                viewModel.cacheDataSource.save(
                    it, modemShadow.topic
                )
            }
        }
        // Missing states fall back to empty defaults.
        viewModel.publishDeviceStatus(
            boardState ?: ConnectShadowGlobalDataState(),
            authState ?: ConnectShadowCellularDataState(),
            modemState ?: ConnectShadowWifiDataState()
        )
    }
}
