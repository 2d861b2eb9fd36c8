package listeners

import com.mapbox.common.ReachabilityFactory
import com.mapbox.common.ReachabilityInterface

/**
 * Singleton access to the global network reachability.
 */
object NetworkReachability {
    /**
     * Get reachability interface instance.
     */
    val reachability: ReachabilityInterface = ReachabilityFactory.reachability(null)
}
