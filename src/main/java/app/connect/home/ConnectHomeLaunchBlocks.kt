package app.connect.home

import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.CoroutineScope

/** The ConnecT jobs that the screens' listeners launch as blocks, named as they name them. */

/** Loads the router's MWAN config; [completion] is the slot a compiled caller fills with null. */
fun LoadMwanConfig(model: ConnectHomeViewModel, completion: Any?): suspend CoroutineScope.() -> Unit = {
    model.loadMwanConfig()
}

/** Factory-resets the router. */
fun FactoryResetDevice(model: ConnectHomeViewModel): suspend CoroutineScope.() -> Unit = {
    factoryResetDevice(model)
}
