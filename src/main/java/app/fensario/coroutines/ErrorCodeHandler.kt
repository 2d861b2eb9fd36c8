/*
 * While the advanced-settings model awaits a result, logs the given code and, for three listed
 * codes, ends the wait, marks an error and sets a one-shot error event; invoke just calls run.
 */
package app.fensario.coroutines

import kotlinx.coroutines.CoroutineScope

import app.notifications.OnceValue
import com.pelrotix.halo.domain.fensario.FensarioAdvSettingsViewModel
import logging.Logger2

class ErrorCodeHandler(private val model: FensarioAdvSettingsViewModel, private val resultCode: Int, @Suppress("UNUSED_PARAMETER") completion: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()


    fun run(){
        if(model.awaitingResult){

            Logger2.log(resultCode.toString())

            if(resultCode == 4120 || resultCode == 4127 || resultCode == 4130){
                // Clearing the flag makes later matching codes do nothing until awaitingResult is
                // set again, while other codes leave the wait open.
                model.awaitingResult = false
                model.errorReceived = true
                model.errorEvent.value = OnceValue(true)
            }
        }

    }
}
