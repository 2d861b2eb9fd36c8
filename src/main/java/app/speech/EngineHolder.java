/*
 * Keeps a reference to a SpeechSynthesizer instance.
 */
package app.speech;

public final class EngineHolder {
    public final SpeechSynthesizer engine;

    public EngineHolder(SpeechSynthesizer speechSynthesizer){
        this.engine = speechSynthesizer;
    }
}
