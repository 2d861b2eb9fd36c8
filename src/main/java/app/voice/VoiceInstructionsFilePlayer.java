/*
 * Tracks one MediaPlayer, the instruction it is playing, a completion listener and a volume.
 * Releasing the player also reports any pending instruction as complete.
 */
package app.voice;

import android.content.Context;
import android.media.MediaPlayer;

import app.speech.SpeechInstruction;

public final class VoiceInstructionsFilePlayer {
    public final PlaybackCallbacks callbacks;
    public MediaPlayer player;
    public SpeechInstruction pendingInstruction;
    public InstructionCompletionListener playingListener;
    public float volume;

    public VoiceInstructionsFilePlayer(Context context, PlaybackCallbacks.Listener listener) {
        this.callbacks = listener;
        // Starts at full volume.
        this.volume = 1.0f;
    }

    public final void releasePlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The field is cleared whatever player was passed in, including null.
        this.player = null;
        if (this.pendingInstruction != null) {
            SpeechInstruction speechInstruction = this.pendingInstruction;
            // Cleared before the listener runs, so a release triggered from inside the listener
            // finds nothing pending and the instruction is reported only once.
            this.pendingInstruction = null;
            if (this.playingListener != null) {
                this.playingListener.onInstructionComplete(speechInstruction);
            }
        }
    }
}
