/*
 * Receives each navigation voice instruction and speaks it in a coroutine on the speech API's own
 * scope, handing the fragment's consumer the result.
 */
package app.sytarix.listeners

import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import app.navigation.VoiceInstructionListener
import coroutines.CoroutineLauncher

/**
 * Listener for voice instruction callbacks from navigation.
 * Launches speech synthesis for turn-by-turn voice instructions.
 */
class RouteGuidanceVoiceListener(
    private val fragment: RouteGuidanceFragment
) : VoiceInstructionListener {

    override fun onVoiceInstruction(voiceInstructions: VoiceInstructions) {
        with(fragment) {
            val speechApi = speechApi
            // Both values are read before launching, so the coroutine uses the objects present
            // when the instruction arrived.
            val consumer = consumer
            CoroutineLauncher.launch(
                scope = speechApi.jobControl.value.scope
            ) {
                speechApi.speakVoiceInstruction(voiceInstructions, consumer)
            }
        }
    }
}
