/*
 * Counts an index from 0 to end inclusive: current starts at -1, and each next() advances it and
 * returns false once it passes end.
 */
package media.chunk;

@Deprecated
public abstract class BoundedChunkCursor implements ChunkCursor {
    public long current;
    public final long end;
    public final long start = 0;

    public BoundedChunkCursor(long end) {
        this.end = end;
        this.current = -1;
    }

    @Override
    public final boolean next() {
        long position = this.current + 1;
        this.current = position;
        return position <= this.end;
    }
}
