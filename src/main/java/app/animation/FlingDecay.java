package app.animation;

import w3.d_2;

/**
 * All three calculations take a density d_2 as input.
 */
public interface FlingDecay {

    float approachDistance(float val, d_2 density);

    float snapDistance(float val, d_2 density);

    float stepSize(d_2 density);
}
