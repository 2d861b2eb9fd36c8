/*
 * Two-step callback: prepare takes a binding target, and play takes a speech engine and the
 * instruction to voice.
 */
package app.voice;

import app.speech.SpeechEngine;
import app.ui.bindings.BindingTarget;

public interface VoiceInstructionsCallback {
    void play(SpeechEngine speechEngine, VoiceInstruction voiceInstruction);

    void prepare(BindingTarget bindingTarget);
}
