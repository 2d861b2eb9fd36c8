// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the voice instructions player. It
// speaks each announcement's text through the platform's TextToSpeech at the set volume, one after another, and hands
// each announcement back to its consumer once played (at once when muted or when no engine is ready).
package com.mapbox.navigation.ui.voice.api

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.ui.voice.model.SpeechAnnouncement
import com.mapbox.navigation.ui.voice.model.SpeechVolume
import java.util.Locale

class MapboxVoiceInstructionsPlayer(context: Context, private val language: String) {

    private var volume = 1f
    private var ready = false
    private var nextId = 0
    private val playing = mutableMapOf<String, Pair<SpeechAnnouncement, MapboxNavigationConsumer<SpeechAnnouncement>>>()
    private lateinit var textToSpeech: TextToSpeech

    init {
        textToSpeech = TextToSpeech(context.applicationContext) { status ->
            ready = status == TextToSpeech.SUCCESS
            if (ready) textToSpeech.language = Locale.forLanguageTag(language)
        }
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {}
            override fun onDone(utteranceId: String) = finish(utteranceId)
            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) = finish(utteranceId)
        })
    }

    fun volume(state: SpeechVolume) {
        volume = state.level
    }

    fun play(announcement: SpeechAnnouncement, consumer: MapboxNavigationConsumer<SpeechAnnouncement>) {
        if (!ready || volume <= 0f) {
            consumer.accept(announcement)
            return
        }
        val id = "announcement-${nextId++}"
        synchronized(playing) { playing[id] = announcement to consumer }
        val params = Bundle().apply { putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume) }
        textToSpeech.speak(announcement.announcement, TextToSpeech.QUEUE_ADD, params, id)
    }

    fun shutdown() {
        textToSpeech.shutdown()
    }

    private fun finish(utteranceId: String) {
        val entry = synchronized(playing) { playing.remove(utteranceId) } ?: return
        entry.second.accept(entry.first)
    }
}
