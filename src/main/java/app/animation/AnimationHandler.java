/*
 * Declares one animate operation taking a DeltaTransformer, Float start and target values, a Float
 * AnimationSpec and an AnimationState, returning Object.
 */
package app.animation;

import app.coroutine.DeltaTransformer;

public interface AnimationHandler<T, V extends androidx.compose.animation.core.AnimationVector> {
    Object animate(DeltaTransformer deltaTransformer, Float initialValue, Float targetValue, androidx.compose.animation.core.AnimationSpec<Float> adaptingSpringSpec, androidx.compose.animation.core.AnimationState<Float, V> animatorState);
}
