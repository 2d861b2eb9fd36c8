package app.ui.callbacks;

import com.pelrotix.halo.ui.device.camera.CameraFragment;

/**
 * Hilt injector of CameraFragment, implemented by the fragment component.
 */
public interface b3_2 {
    void A(CameraFragment arg0);
}
