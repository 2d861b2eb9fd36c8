package app.sytarix.listeners

import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import app.consumer.ResultConsumer
import app.speech.SpeechResult
import app.voice.SpeechValueCallback
import app.voice.VoiceRequestFactory
import coroutines.CoroutineLauncher

/**
 * Listener for speech results.
 * Hands the result's audio file to the file provider and builds a voice request from the result.
 */
class RouteGuidanceSpeechListener(
    private val fragment: RouteGuidanceFragment
) : ResultConsumer<SpeechResult> {

    /**
     * Text and voice instructions are used whether or not a file was present.
     */
    override fun onResult(result: SpeechResult) {
        with(fragment) {
            val speechApi = speechApi
            val voiceApi = speechApi.voiceApi

            // Process the audio file in the background if available
            val file = result.file
            // Only results that carry an audio file release it. The release is launched in the
            // file provider's own scope, so this callback does not wait for it.
            if (file != null) {
                val fileProvider = voiceApi.fileProvider
                CoroutineLauncher.launch(
                    scope = fileProvider.jobControl.value.scope
                ) {
                    fileProvider.release(file)
                }
            }

            // Create the voice request and pass its value on to the speech API
            val voiceRequest = VoiceRequestFactory.create(
                announcement = result.text,
                voiceInstructions = result.voice
            )
            // The callback gets the original result as well as the request's value, so the speech
            // API can relate the two.
            voiceRequest.onValue(
                SpeechValueCallback(
                    speechApi = speechApi,
                    speechResult = result
                )
            )
        }
    }
}
