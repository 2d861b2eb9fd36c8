// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the voice instruction models.
package com.mapbox.navigation.ui.voice.model

import java.io.File

/** One announcement to speak: its text, and the audio file made for it if any. */
open class SpeechAnnouncement(val announcement: String, val file: File? = null)

/** The player's volume, 0 (muted) to 1. */
class SpeechVolume(val level: Float)
