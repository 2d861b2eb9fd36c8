/*
 * Steps through a sequence of chunk positions: next() advances and reports whether an element
 * exists. EMPTY's next() is always false, and its getters throw NoSuchElementException.
 */
package media.chunk;

import java.util.NoSuchElementException;

@Deprecated
public interface ChunkCursor {
    public static final ChunkCursor EMPTY = new ChunkCursor() {
        @Override
        public final long getStart() {
            throw new NoSuchElementException();
        }

        @Override
        public final long getEnd() {
            throw new NoSuchElementException();
        }

        @Override
        public final boolean next() {
            return false;
        }
    };

    long getEnd();

    long getStart();

    boolean next();
}
