/*
 * Base for loadable media chunks. It stores the data spec, the track type, the format, the
 * selection reason and data, and the start and end times. The constructor wraps the given upstream
 * source in a CellularCallbacks, which subclasses open, read and close. chunkId is the next value
 * taken from the shared IdCounter.counter.
 */
package media.chunk;

import media.load.IdCounter;

import app.ui.bindings.CrashReportSender;

import upstream.CallbackOwner;
import upstream.CellularCallbacks;
import com.google.android.exoplayer2.upstream.Loader;
import upstream.UpstreamSource;

@Deprecated
public abstract class Chunk implements Loader.Loadable {
    public final CellularCallbacks dataSource;
    public final CallbackOwner dataSpec;
    public final long endTimeUs;
    public final long chunkId;
    public final long startTimeUs;
    public final CrashReportSender trackFormat;
    public final int trackSelectionReason;
    public final Object trackSelectionData;
    public final int trackType;

    public Chunk(UpstreamSource dataSource, CallbackOwner dataSpec, int trackType, CrashReportSender trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs) {
        // Each chunk gets its own wrapper around the given source; DataChunk.load opens this
        // wrapper and closes it in a finally block.
        this.dataSource = new CellularCallbacks(dataSource);
        this.dataSpec = dataSpec;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.chunkId = IdCounter.counter.getAndIncrement();
    }
}
