package app.ui.actions3;

import com.pelrotix.halo.ui.device.camera.FullscreenCameraFragment;

public interface CameraActivityInjector {
    void inject(FullscreenCameraFragment fullscreenCameraFragment);
}
