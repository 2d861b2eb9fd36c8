/*
 * Route-result callback that passes its result, asserted non-null, and the label "cycling" to
 * FindMyRvFragment.handleRouteResult.
 */
package app.sytarix.listeners

import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment


class CyclingRouteResultHandler(val fragment: FindMyRvFragment) :
    (NetworkResource?) -> Unit {
    override fun invoke(result: NetworkResource?) {
        FindMyRvFragment.handleRouteResult(fragment, result!!, "cycling")
    }

}
