/*
 * Names two speech output engines: MediaPlayer and TextToSpeech.
 */
package app.speech;

public enum SpeechEngine {
    MediaPlayer,
    TextToSpeech;

    private SpeechEngine() {
    }
}
