/*
 * Declares the fly, ease and zoom builders with the same signatures as CameraAnimatorFactory, but
 * has no bearing variant.
 */
package app.camera.anim;

import android.animation.AnimatorSet;

import com.mapbox.maps.CameraOptions;

public interface CameraAnimatorSubset {

    AnimatorSet createFlyAnimator(CameraOptions target, AnimatorConfig attributes);

    AnimatorSet createEaseAnimator(CameraOptions target, AnimatorConfig attributes);

    AnimatorSet createZoomAnimator(CameraOptions target, AnimatorConfig attributes);

}
