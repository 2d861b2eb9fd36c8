package app.fensario.callbacks;

/**
 * Implemented by the fragment component; CalibrateFragmentBase calls it once, on first attach.
 */
public interface CalibrateListener {
    void startCalibration();
}
