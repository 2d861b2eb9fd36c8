/*
 * Component method that injects dependencies into a CameraFullscreenFragment.
 */
package app.ui.actions3;

import com.pelrotix.halo.ui.device.camera.CameraFullscreenFragment;

public interface CameraActivityInjector {
    void inject(CameraFullscreenFragment fullscreenCameraFragment);
}
