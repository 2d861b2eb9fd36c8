/*
 * Groups a new WaveCurve and CaptureController with a mutable phase that starts at 0.0.
 */
package app.chart.wave;

public final class WaveParams {
    public final WaveCurve curve;
    public double phase;
    public final CaptureController sampler;

    public WaveParams(){
        sampler = new CaptureController();
        curve = new WaveCurve();
    }
}
