/*
 * Receives a batch of samples, typed as any list of Sample subtypes.
 */
package app.sampler;

import java.util.List;

public interface SampleListener {
    void submit(List<? extends Sample> samples);
}
