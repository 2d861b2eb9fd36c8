/*
 * Chunk subclass that fixes the track type to 1 and adds a sample index. The null check on
 * trackFormat runs only after the superclass constructor has already stored it.
 */
package media.chunk;

import app.ui.bindings.CrashReportSender;

import java.util.Objects;

import upstream.CallbackOwner;
import upstream.UpstreamSource;

@Deprecated
public abstract class SingleSampleChunk extends Chunk {
    public final long sampleIndex;

    public SingleSampleChunk(UpstreamSource dataSource, CallbackOwner dataSpec, CrashReportSender trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, long sampleIndex) {
        super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs);
        Objects.requireNonNull(trackFormat);
        this.sampleIndex = sampleIndex;
    }
}
