package tanks

import app.tank2.TankFragmentStartCollector
import com.pelrotix.halo.ui.tanks.TankFragment
import kotlinx.coroutines.coroutineScope

/**
 * Follows the tank screen's sources while the fragment is started: network availability, the view
 * model's events, the tank's registration and its spaces.
 */
suspend fun collectTankUpdates(fragment: TankFragment) = coroutineScope {
    TankFragmentStartCollector(fragment).invoke(this)
}
