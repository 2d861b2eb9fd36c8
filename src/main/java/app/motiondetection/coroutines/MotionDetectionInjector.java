/*
 * Entry point the motion detection base fragment casts its component to.
 */
package app.motiondetection.coroutines;

import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment;

public interface MotionDetectionInjector {
    void injectMotionDetectionFragment(MotionDetectionFragment fragment);
}
