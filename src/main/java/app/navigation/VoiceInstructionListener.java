/*
 * Callback receiving Mapbox VoiceInstructions models one at a time.
 */
package app.navigation;

import com.mapbox.api.directions.v5.models.VoiceInstructions;

public interface VoiceInstructionListener {
    void onVoiceInstruction(VoiceInstructions instructions);
}
