/*
 * Holds a new AppLocaleManager and a new WaveParams, both created once in the constructor.
 */
package app.chart.wave;

public final class WaveModel {
    public final AppLocaleManager waveState;
    public final WaveParams waveParams;

    public WaveModel() {
        waveState = new AppLocaleManager();
        waveParams = new WaveParams();
    }
}
