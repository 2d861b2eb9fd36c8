/*
 * Logs MediaPlayer errors, with both error codes, under the VoiceInstructionsFilePlayer tag.
 */
package app.voice;

import android.media.MediaPlayer;

import logging.Logger2;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Logger2.logError("MediaPlayer error: " + what + " - extra: " + extra, "VoiceInstructionsFilePlayer");
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call its
        // completion listener.
        return false;
    }
}
