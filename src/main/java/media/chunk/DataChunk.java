/*
 * Loads a chunk's whole payload into memory. load opens the data spec through the wrapped source,
 * reads in 16384-byte steps into data and grows the array as needed. Unless cancel() was called,
 * it stores a copy trimmed to the bytes read as the capture result. The source is closed on every
 * path, and close errors are ignored. cancel only sets a volatile flag, which load checks between
 * reads.
 */
package media.chunk;

import java.io.IOException;
import java.util.Arrays;

import app.ui.bindings.CrashReportSender;
import app.ui.runnables.CaptureController;

import upstream.CallbackOwner;
import upstream.CellularCallbacks;
import upstream.UpstreamSource;

@Deprecated
public abstract class DataChunk extends Chunk {
    /**
     * Must be non-null before load runs; load only ever grows it.
     */
    public byte[] data;
    public volatile boolean loadCanceled;

    @Override
    public final void cancel() {
        this.loadCanceled = true;
    }

    @Override
    public final void load() throws IOException {
        try {
            this.dataSource.open(this.dataSpec);
            int bytesRead = 0;
            int result = 0;
            // Read in 16 KiB steps, growing the buffer as needed, until the end of input or cancellation.
            while (result != -1 && !this.loadCanceled) {
                int offset = bytesRead;
                byte[] buffer = this.data;
                // The array grows by one step whenever fewer than 16384 bytes are free. With an
                // empty array and 20000 bytes arriving in full reads, it grows to 16384 and reads
                // 16384, grows to 32768 and reads 3616, then read returns -1 and 20000 bytes are
                // copied.
                if (buffer.length < bytesRead + 16384) {
                    this.data = Arrays.copyOf(buffer, buffer.length + 16384);
                }
                int read = this.dataSource.read(this.data, bytesRead, 16384);
                result = read;
                if (read != -1) {
                    bytesRead = offset + read;
                }
            }
            // A canceled load leaves the result untouched.
            if (!this.loadCanceled) {
                byte[] buffer = this.data;
                ((CaptureController.Capture) this).result = Arrays.copyOf(buffer, bytesRead);
            }
        } finally {
            CellularCallbacks cellularCallbacks = this.dataSource;
            if (cellularCallbacks != null) {
                try {
                    cellularCallbacks.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public DataChunk(UpstreamSource dataSource, CallbackOwner dataSpec, int trackType, CrashReportSender trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs) {
        super(dataSource, dataSpec, trackType, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs);
    }
}
