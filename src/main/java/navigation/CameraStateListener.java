/*
 * Callback that receives a CameraState value through onStateChanged.
 */
package navigation;

public interface CameraStateListener {
    void onStateChanged(CameraState cameraState);
}
