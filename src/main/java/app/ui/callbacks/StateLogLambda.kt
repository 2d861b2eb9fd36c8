/*
 * Logs a pair's two values, with a fixed fallback text when the second value is null.
 */
package app.ui.callbacks

import logging.Logger2 as Logger

object StateLogLambda : (Pair<*, *>) -> Unit {
    override fun invoke(state: Pair<*, *>) {
        Logger.logger.log("State: ${state.first}, value: ${state.second as String? ?: "N?A"}")
    }
}
