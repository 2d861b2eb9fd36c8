package app.home3

import app.events.EventListener
import app.notifications.OnceValue

/**
 * Dispatches a not yet handled event listener to the fragment.
 */
class ResultCallbackInvoker(private val screen: DashboardFragment) : (OnceValue<*>) -> Unit {
    /**
     * A null from consume() dispatches nothing; other values must be an EventListener.
     */
    override fun invoke(result: OnceValue<*>) {
        (result.consume() as EventListener?)?.dispatch(screen)
    }
}
