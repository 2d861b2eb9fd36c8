/*
 * Logs the push token registration result, including null, through its string form.
 */
package app.home2

import app.util2.Resource
import logging.Logger2

object PushTokenLogger : (Resource<*>?) -> Unit {

    override fun invoke(tokenResponse: Resource<*>?) {
        Logger2.log("PushDeviceToken, result=" + tokenResponse)
    }
}
