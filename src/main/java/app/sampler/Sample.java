/*
 * A single measured value; Tracker reads measure() as its current value.
 */
package app.sampler;

public interface Sample {
    double measure();
}
