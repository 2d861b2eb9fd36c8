package app.speech;

import com.mapbox.navigation.ui.voice.model.SpeechAnnouncement;

import java.io.File;

/**
 * One announcement that the route guidance's voice player speaks: its text, and the audio file made for it if any.
 */
public class SpeechSynthesizer extends SpeechAnnouncement {
    public SpeechSynthesizer(String announcement, File file) {
        super(announcement, file);
    }
}
