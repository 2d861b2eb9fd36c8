/*
 * Builds map camera animations toward a target CameraOptions. Each method covers one kind (fly,
 * ease, zoom or bearing) and returns an AnimatorSet shaped by an AnimatorConfig.
 */
package app.camera.anim;

import android.animation.AnimatorSet;

import com.mapbox.maps.CameraOptions;

public interface CameraAnimatorFactory {

    public AnimatorSet createFlyAnimator(CameraOptions target, AnimatorConfig attributes);

    public AnimatorSet createEaseAnimator(CameraOptions target, AnimatorConfig attributes);

    public AnimatorSet createZoomAnimator(CameraOptions target, AnimatorConfig attributes);

    public AnimatorSet createBearingAnimator(CameraOptions target, AnimatorConfig attributes);
}
