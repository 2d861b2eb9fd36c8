/*
 * Component method that injects dependencies into a CameraDeviceFragment.
 */
package app.ui.actions3;

import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment;

public interface CameraFragmentInjector {
    void inject(CameraDeviceFragment cameraDeviceFragment);
}
