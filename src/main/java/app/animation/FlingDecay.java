package app.animation;

import androidx.compose.ui.unit.Density;

/**
 * All three calculations take a density Density as input.
 */
public interface FlingDecay {

    float approachDistance(float val, Density density);

    float snapDistance(float val, Density density);

    float stepSize(Density density);
}
