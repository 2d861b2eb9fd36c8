package app.animation;

import app.coroutine.DeltaTransformer;

/**
 * Single operation running from initialValue toward targetValue; the result returns as Object.
 */
public interface AnimationHandler<T, V extends y0.r_2> {
    Object animate(DeltaTransformer deltaTransformer, Float initialValue, Float targetValue, d1.h_2 adaptingSpringSpec, d1.r_2 animatorState);
}
