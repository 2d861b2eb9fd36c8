/*
 * Staggers a refresh across 3000 ms of delays (250+1000+1000+250+250+250). After
 * requestOduInformation, it starts collectors and loaders one at a time in viewModelScope on the
 * assets dispatcher. They are therefore not children of this coroutine and keep running after run
 * returns.
 */
package app.fensario.coroutines

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

class RefreshSequence(
    private val model: FensarioHomeViewModel
) {
    suspend fun run() {
        delay(250)
        model.requestOduInformation()
        delay(1000)

        model.viewModelScope.launch(
            model.dispatchers.assets
        ) { OduStatusCollector(model).run() }
        model.viewModelScope.launch(
            model.dispatchers.assets
        ) { CurrentAnglesCollector(model).run() }

        delay(1000)
        model.viewModelScope.launch(
            model.dispatchers.assets
        ) { IduStatusCollector(model).run() }

        delay(250)
        model.viewModelScope.launch(
            model.dispatchers.assets
        ) { IduInfoLoader(model).run() }
        // requestIduInformation follows the launch of IduInfoLoader; launch returns without
        // waiting for that loader to begin.
        model.fensario?.requestIduInformation()

        delay(250)
        model.viewModelScope.launch(
            model.dispatchers.assets
        ) { NetworkStatusLoader(model).load() }
        model.fensario?.requestNetworkStatus()

        delay(250)
        Logger2.instance.info("check for update")
        model.viewModelScope.launch(
            model.dispatchers.assets
        ) { OtaUpdateAvailableCollector(model).run() }
    }
}
